/*
 * Plain holder for a picture's path, key and two flags, with no behaviour of its own.
 */
package com.cn.lorronia;

public class PicBean {
	public String path;
	public String key;
	public boolean isSecret;
	public boolean isPassTest;
}
