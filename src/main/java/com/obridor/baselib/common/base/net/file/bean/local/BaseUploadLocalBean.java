/*
 * Local upload item with a settable task id and a file path.
 */
package com.obridor.baselib.common.base.net.file.bean.local;

public interface BaseUploadLocalBean {
	public String getTaskId();

	public void setTaskId(String taskId);

	public String getLocalPath();
}
