/*
 * Pairs each backend transaction with a four-digit code and a request path; the codes run from
 * 0001 to 0017 in declaration order. Each path names an action and a method as query parameters on
 * the /wdk endpoint and is relative, so it only works once joined to a host address, as
 * QxtExchange.request does with the stored HostUrl and the path it is given.
 */
package com.belvador.mhts.constant;

/**
 * 交易配置：交易编码与后台地址
 */
public enum TransConf {
	/**
	 * 登录
	 */
	TRANS_LOGIN("0001", "/wdk?action=wdk.pub&method=login"),
	/**
	 * 验证原密码
	 */
	TRANS_CHANGE_PASSWORD("0002", "/wdk?action=wdk.person&method=check_password"),
	/**
	 * 设置新密码
	 */
	TRANS_CHANGE_NEW_PASSWORD("0003", "/wdk?action=wdk.person&method=change_password"),
	/**
	 * 获取个人头像地址
	 */
	TRANS_GET_PERSON_PHOTO_URL("0004", "/wdk?action=wdk.person&method=get_photo"),
	/**
	 * 更新个人头像
	 */
	TRANS_UPDATE_PERSON_PHOTO("0005", "/wdk?action=wdk.person&method=update_photo"),
	/**
	 * 项目列表
	 */
	TRANS_GET_PROJECT_DATA("0006", "/wdk?action=wdk.project&method=project_list"),
	/**
	 * 报告详情
	 */
	TRANS_QUERY_REPORT_EATIL("0007", "/wdk?action=wdk.report&method=report_detail"),
	/**
	 * 报警是否已确认
	 */
	TRANS_ALARM_MESSAGE_CONFIRM("0008", "/wdk?action=wdk.alarm&method=alarm_confirm"),
	/**
	 * 火警核实记录
	 */
	TRANS_ALARM_MESSAGE_HAS_CONFIRMED("0009", "/wdk?action=wdk.alarm&method=has_confirmed"),
	/**
	 * 提交火警核实
	 */
	TRANS_SUB_CONFIRM_FIRE_ALARM("0010", "/wdk?action=wdk.alarm&method=sub_confirm"),
	/**
	 * 水压/液位报警详情
	 */
	TRANS_GET_MONITOR_ALARMDETAIL("0011", "/wdk?action=wdk.monitor&method=water_alarm_detail"),
	/**
	 * 红外报警详情
	 */
	TRANS_GETANTITHEGTALARMDETAIL("0012", "/wdk?action=wdk.monitor&method=infrared_alarm_detail"),
	/**
	 * 摄像机报警详情
	 */
	TRANS_GETFIRECAMERALDATE("0013", "/wdk?action=wdk.monitor&method=camera_alarm_detail"),
	/**
	 * 消控主机列表
	 */
	TRANS_GET_FIRE_CONTROL_CONSOLE_LIST("0014", "/wdk?action=wdk.monitor&method=console_list"),
	/**
	 * 主机设备状态
	 */
	TRANS_GET_MAINFRAMED_DATA("0015", "/wdk?action=wdk.monitor&method=console_state"),
	/**
	 * 误报原因
	 */
	TRANS_GET_MISDIC_LIST("0016", "/wdk?action=wdk.alarm&method=misdic_list"),
	/**
	 * 个人的摄像机
	 */
	TRANS_GET_PERSON_CAMERA_LIST("0017", "/wdk?action=wdk.video&method=person_camera_list");
	/**
	 * 交易编码
	 */
	public final String transCode;
	/**
	 * 路径
	 */
	public final String path;

	/**
	 * 构造方法
	 */
	private TransConf(String transCode, String path) {
		// Both fields are public and final, so callers read transCode and path directly; no lookup
		// by code is provided.
		this.transCode = transCode;
		this.path = path;
	}
}
