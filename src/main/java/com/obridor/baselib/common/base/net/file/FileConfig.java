package com.obridor.baselib.common.base.net.file;

public interface FileConfig {
	/**
	 * Interval for upload progress callbacks.
	 */
	public static final int PERID_CALLBACK_UPLOAD_PROGRESS = 50;

	public enum STATUS_UPLOAD {
		//等待上传中，还未有进度
		WAITING,
		//已被分发
		PROCESSING,
		//上传异常
		ERROR,
		//已完成
		SUCCESS
	}

	public enum UPLOAD_ERR {
		//空任务，即文件上传参数为空,本地文件不存在
		EMPTY_TASK, LOCAL_NOTFOUND,
		//网络异常
		NET_ERR,
		//系统异常
		SYS_ERR,
		//其他异常
		OTHER
	}
}
