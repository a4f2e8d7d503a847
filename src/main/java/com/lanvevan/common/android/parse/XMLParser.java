package com.lanvevan.common.android.parse;

import com.dorritor.ru.catalogue.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser implements ParserInterface {

	/**
	 * 对外的统一接口，引用方可以在外面写自己实现的私有SAX解析方法
	 * 以及其它DefaultHandler中支持的方法
	 * 例如：
	 *<pre>
	 *class MyXMLHandler extends DefaultHandler {
	 *	public void startDocument() throws SAXException {
	 *		// do something with the document start
	 *	}
	 *	public void endDocument() throws SAXException {
	 *		 // do something with the document end
	 *	}
	 *}
	 * 
	 * MyXMLHandler myXmlHandler = new MyXMLHandler();
	 *}
	 *</pre>
	 * 属性里的协议需要开发者显式调用。
	 * 
	 * <p>XML模型对应于标准的原生Android的xml parse结构。这里提供一个接口，引入开发
	 * 人员在外部直接通过自己扩展的DefaultHandler解析方式处理。主要这只是一个解析的接口
	 * 
	 * @param src 用于转换的字符串源
	 * @param emptyMode 转换的模型实力对象
	 * XMLParser.java
	 *
	 */
	@Override
	public Object parse(String src, Object emptyMode) {
		// Both null checks return null before any parsing; their log messages are swapped relative
		// to the arguments they test.
		if (emptyMode == null) {
			LogUtil.e("传入的字符串流未获取到，请检查是否接口请求参数错误或是解析方法不正确");
			return null;
		}
		if (src == null) {
			LogUtil.e("传入的handler解析类不符合要求，需实现引擎库中的DefaultHandler！");
			return null;
		}
		// The model must be a SAX DefaultHandler; it receives all parse events and is returned as
		// the result, or null when the text does not parse.
		if (emptyMode instanceof DefaultHandler) {
			// Encoded with the platform default charset, then decoded again below with the same
			// default.
			ByteArrayInputStream bs =  new ByteArrayInputStream(src.getBytes());
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser;
			try {
				parser = factory.newSAXParser();
				DefaultHandler handler = (DefaultHandler) emptyMode;
				XMLReader xmlReader = parser.getXMLReader();
				xmlReader.setContentHandler(handler);
				// 外部实体一律解析为空内容，不读取外部资源
				xmlReader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				InputStreamReader read = new InputStreamReader(bs); 
				xmlReader.parse(new InputSource(read));
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return null;
			} catch (SAXException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
		return emptyMode;
	}

	@Override
	public Object parse(File file, Object emptyMode) {
		// Missing file or null handler return null before reading.
		boolean isExist = file.exists();
		if(!isExist) {
			LogUtil.e("传入的File 路径没找到！");
			return null;
		}
		if (emptyMode == null) {
			LogUtil.e("传入的解析类是空的！");
			return null;
		}
		Object result = null;
		
		//将File中的XML数据获取并解析出来
		if(file.exists()) {
			InputStreamReader read = null;
			try {
				read = new InputStreamReader(file.toURI().toURL().openStream());
				String res = null;
				ParserInterface aParser = new ParserFactory().createParser(ParserFactory.PARSER_TYPE_XML);
				BufferedReader buffer = new BufferedReader(read);
				StringBuffer sb = new StringBuffer();
				while((res = buffer.readLine()) != null) {
					sb.append(res).append('\n');
				}
				buffer.close();
				result = aParser.parse(sb.toString(),emptyMode);
			}catch(Exception e) {
				e.printStackTrace();
			}
			// Closes the underlying reader again after buffer.close(), covering the path where
			// reading threw.
			if(read != null) {
				try {
					read.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return (result!=null?result:null);
	}

}
