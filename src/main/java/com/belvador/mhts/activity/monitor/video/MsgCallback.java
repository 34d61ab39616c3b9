package com.belvador.mhts.activity.monitor.video;

/**
 * ResourceListActivity forwards each call to its handler by message id.
 */
public interface MsgCallback {
	/**
	 * 回调接口
	 * @param msgId 消息ID，取值={@link MsgIds MsgIds}
	 * @param data 数据体，具体返回值见描述
	 */
	void onMsg(int msgId, Object data);
}
