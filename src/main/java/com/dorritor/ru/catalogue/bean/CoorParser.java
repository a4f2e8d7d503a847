/*
 * SAX handler that turns each area element into a CoorBean from its coords and href attributes,
 * collecting them in document order in data.
 */
package com.dorritor.ru.catalogue.bean;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CoorParser extends DefaultHandler {

	ArrayList<CoorBean> data = new ArrayList<>();

	public ArrayList<CoorBean> getData() {
		return data;
	}

	public void setData(ArrayList<CoorBean> data) {
		this.data = data;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName.equals("area")) {
			CoorBean bean = new CoorBean();
			int index = attributes.getIndex("coords");
			String coords = attributes.getValue(index);
			bean.setCoorStr(coords);
			index = attributes.getIndex("href");
			String url = attributes.getValue(index);
			// The URL is the text between the first and last single quote, e.g. "open('a/b.html')"
			// gives "a/b.html"; href needs two quotes or substring throws.
			int first = url.indexOf("'");
			int end = url.lastIndexOf("'");
			url = url.substring(first + 1, end);
			bean.setUrl(url);
			data.add(bean);
		}
		super.startElement(uri, localName, qName, attributes);
	}
}
