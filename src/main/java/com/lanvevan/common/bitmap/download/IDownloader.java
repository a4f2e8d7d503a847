/*
 * Declares a contract that turns a URI string into the downloaded raw bytes.
 */
package com.lanvevan.common.bitmap.download;

public interface IDownloader
{
	public byte[] download(String uri);
}
