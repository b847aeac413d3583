/*
 * Gzip helpers: the stream methods copy data through 1024-byte buffers, and the byte-array methods
 * wrap them around in-memory streams.
 */
package com.melvetix.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil 
{
	/**
	 * 将输入流的数据压缩后写入输出流
	 * @param is InputStream
	 * @param os OutputStream
	 * @throws Exception
	 */
	public static void compress(InputStream is, OutputStream os) throws Exception
	{
		GZIPOutputStream gos = new GZIPOutputStream(os);
		int readLen = 0;
		byte[] buf = new byte[1024];
		while((readLen = is.read(buf, 0, buf.length)) != -1)
		{
			gos.write(buf, 0, readLen);
		}
		// finish writes the gzip trailer, and close also closes the caller's output stream.
		gos.finish();
		gos.close();
	}

	/**
	 * 将输入流的数据解压后写入输出流
	 * @param is InputStream
	 * @param os OutputStream
	 * @throws Exception
	 */
	public static void decompress(InputStream is, OutputStream os) throws Exception
	{
		// The constructor reads the gzip header at once, so non-gzip input throws ZipException
		// here. Closing gis also closes is but leaves os open.
		GZIPInputStream gis = new GZIPInputStream(is);
		int readLen = 0;
		byte[] buf = new byte[1024];
		while((readLen = gis.read(buf, 0, buf.length)) != -1)
		{
			os.write(buf, 0, readLen);
		}
		gis.close();
	}

	public static byte[] byteCompress(byte[] data) throws Exception
	{
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		ByteArrayOutputStream oStream = new ByteArrayOutputStream();
		compress(stream, oStream);
		// toByteArray is taken after compress has finished the stream, so the trailer is included.
		// Flushing and closing byte-array streams does not affect the result.
		byte[] zipRs = oStream.toByteArray();
		oStream.flush();
		oStream.close();
		stream.close();
		return zipRs;
	}

	public static byte[] byteDecompress(byte[] data) throws Exception
	{
		ByteArrayInputStream stream = new ByteArrayInputStream(data);
		ByteArrayOutputStream oStream = new ByteArrayOutputStream();
		decompress(stream, oStream);
		byte[] zipRs = oStream.toByteArray();
		oStream.flush();
		oStream.close();
		stream.close();
		return zipRs;
	}	
}
