package com.belvador.mhts.activity.monitor.video;

/**
 * 回调消息体ID
 */
public interface MsgIds {

	/**
	 * 获取控制单元、监控点、区域成功，返回数据列表
	 */
	int GET_C_F_NONE_SUC = 0;

	/**
	 * 获取控制单元、监控点、区域失败，返回错误码
	 */
	int GET_C_F_NONE_FAIL = 1;

	/**
	 * 获取包含的控制单元、控制单元失败，返回正常操作的错误码
	 */
	int GET_CU_F_CU_FAIL = 2;
	
	/**
	 * 获取包含的监控点、控制单元失败，返回正常操作的错误码
	 */
	int GET_R_F_C_FAIL = 3;
	
	/**
	 * 获取包含的控制单元、监控点失败，返回错误码
	 */
	int GET_C_F_C_FAIL = 4;
	
	/**
	 * 获取包含的监控点、监控点成功，返回数据列表
	 */
	int GET_SUB_F_C_SUC = 5;
	
	/**
	 * 获取包含的监控点、监控点失败，返回正常操作的错误码
	 */
	int GET_SUB_F_C_FAIL = 6;

	/**
	 * 获取包含的监控点、区域失败，返回正常操作的错误码
	 */
	int GET_R_F_R_FAIL = 7;
	
	/**
	 * 获取包含的控制单元、监控点、区域失败，返回错误码
	 */
	int GET_C_F_R_FAIL = 8;
	/**
	 * 获取包含的监控点、监控点成功，返回数据列表
	 */
	int GET_SUB_F_R_SUC = 9;

	/**
	 * 获取包含的监控点、监控点失败，返回正常操作的错误码
	 */
	int GET_SUB_F_R_FAILED = 10;	
	
}
