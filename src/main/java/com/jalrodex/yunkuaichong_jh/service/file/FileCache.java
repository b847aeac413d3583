/*
 * Stores byte data in a fixed external-storage directory, naming each file by the MD5 of a
 * caller-supplied URL, so the same URL always maps to the same path. Every read, write, delete and
 * existence check is passed to the FileManager singleton with that derived path. The directory is
 * created once, when the singleton is first built.
 */
package com.jalrodex.yunkuaichong_jh.service.file;

import android.os.Environment;

import com.jalrodex.yunkuaichong_jh.util.UtilMd5;

import java.io.File;

//用于缓存一些重要文件。可将程序的数据文件统一放到外部。
public class FileCache {
	/**
	 * Evaluated once at class load. It ends with a separator, so an MD5 key can be appended
	 * directly to form a file path.
	 */
	public static final String FILE_PATH_SD = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sar" + File.separator
			+ "fileCache" + File.separator;
	
	private  static FileCache instance;
	
	private FileCache(){
		//缓存目录不存在则创建
		File file = new File(FILE_PATH_SD);
		if( !file.exists()){
			file.mkdirs();
		}
	} 
	
	/**
	 * Created lazily without locking; the first call is also what creates the cache directory.
	 */
	public static FileCache getInstance(){
		if( instance == null ){
			instance = new FileCache();
		}
		return instance;
	}
	
	/**
	 * 下载存储一个文件。
	 * @param bytes 文件数据。
	 * @param size 需要存入的大小。
	 * @param url 存入名称的唯一标识。
	 * @return 存储成功true,失败false
	 */
	public boolean saveFileByDownLoad(byte[] bytes, int size, String url) {
		// A null URL returns false before hashing, so nothing is written.
		if (url == null)
			return false;
		String urlKey = UtilMd5.md5(url);
		return FileManager.getInstance().saveFileByDownLoad(bytes, size, FILE_PATH_SD + urlKey);
	}
	
	/**
	 * 获取本地文件
	 * @param url 存入文件名称的唯一标识。
	 * @return 文件
	 */
	public byte[] getFile(String url) {
		String md5key = UtilMd5.md5(url);
		return FileManager.getInstance().getFile(FILE_PATH_SD + md5key);
	}
	
	/**
	 * 删除文件。
	 * @param url 存入名称的唯一标识。
	 * @return url为空时false,否则true。
	 */
	public boolean deleteFile(String url) {
		// Returns true for any non-null URL, whether or not a file existed or FileManager's delete
		// succeeded.
		if (url == null)
			return false;
		String urlKey = UtilMd5.md5(url);
		FileManager.getInstance().deleteFileByPath(FILE_PATH_SD + urlKey);
		return true;
	}
	
	/**
	 * 查询某文件是否存在。
	 * @param url 存入名称的唯一标识
	 * @return 存在true,不存在false
	 */
	public boolean exsists(String url) {
		String Imgmd5Key = UtilMd5.md5(url);
		return FileManager.getInstance().exsitsFile(FILE_PATH_SD + Imgmd5Key);
	}
	
	/**
	 * 全部删除缓存文件。
	 * @return 成功失败
	 */
	public boolean deleteAllFile() {
		return FileManager.getInstance().deleteFiles(FILE_PATH_SD );
	}

	/**
	 * Builds the same path the other methods use without touching the disk, so callers can open
	 * the file themselves.
	 */
	public String getFilePath(String url){
		String md5Key = UtilMd5.md5(url);
		return FILE_PATH_SD + md5Key;
	}
}
