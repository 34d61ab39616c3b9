/*
 * Sends each backend transaction as a form POST and parses the JSON reply: every public method
 * forwards its path and parameter object to request and differs only in the data type of the Resp
 * it asks Gson for. request adds the user id and token stored in SharedConfiger, posts to the
 * stored HostUrl plus path, and turns network, HTTP and parse failures into ApplicationException.
 * The int argument of the public methods is not used.
 */
package com.belvador.mhts.domain;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.content.Context;

import com.belvador.mhts.entity.G_BD_ProjectInfo;
import com.belvador.mhts.entity.base.MisdicInFo;
import com.belvador.mhts.exception.ApplicationException;
import com.belvador.mhts.paramatable.AlMResp;
import com.belvador.mhts.paramatable.AlarmMesgResp;
import com.belvador.mhts.paramatable.CameraMessageParam;
import com.belvador.mhts.paramatable.FireControlConsole;
import com.belvador.mhts.paramatable.InfraredMessageResp;
import com.belvador.mhts.paramatable.MainframedResp;
import com.belvador.mhts.paramatable.PersonCameraListResp;
import com.belvador.mhts.paramatable.RespondParam;
import com.belvador.mhts.paramatable.SocialPersonAttachRec;
import com.belvador.mhts.paramatable.SystemInfoResp;
import com.belvador.mhts.paramatable.UserInfoResp;
import com.belvador.mhts.paramatable.WaterMessageParam;
import com.belvador.mhts.util.SharedConfiger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * 与后台的交互：每个交易都把参数以 jsonParam 表单 POST 到 HostUrl + path，应答解析为 Resp
 */
public class QxtExchange {
	private Context context;
	private Gson gson = new Gson();

	public QxtExchange(Context context) {
		this.context = context;
	}

	/**
	 * Passing an array class makes Gson read the reply as Resp<UserInfoResp[]>; methods that pass
	 * a single class such as RespondParam expect one object instead.
	 */
	public Resp<UserInfoResp[]> Logins(String path, Object param, int n) throws ApplicationException {
		return request(path, param, UserInfoResp[].class);
	}

	public Resp<SystemInfoResp[]> getSystemDetail(String path, Object param, int n) throws ApplicationException {
		return request(path, param, SystemInfoResp[].class);
	}

	public Resp<RespondParam> switchPersonProject(String path, Object param, int n) throws ApplicationException {
		return request(path, param, RespondParam.class);
	}

	public Resp<G_BD_ProjectInfo[]> getRFIDProjectListData(String path, Object param, int n) throws ApplicationException {
		return request(path, param, G_BD_ProjectInfo[].class);
	}

	public Resp<SocialPersonAttachRec[]> getPersonPhotoUrl(String path, Object param, int n) throws ApplicationException {
		return request(path, param, SocialPersonAttachRec[].class);
	}

	public Resp<RespondParam> updatePersonPhoto(String path, Object param, int n) throws ApplicationException {
		return request(path, param, RespondParam.class);
	}

	public Resp<AlMResp[]> alarmMessageConfirm(String path, Object param, int n) throws ApplicationException {
		return request(path, param, AlMResp[].class);
	}

	public Resp<AlarmMesgResp[]> alarmMessageHasConfirmd(String path, Object param, int n) throws ApplicationException {
		return request(path, param, AlarmMesgResp[].class);
	}

	public Resp<RespondParam> SubFireInfo(String path, Object param, int n) throws ApplicationException {
		return request(path, param, RespondParam.class);
	}

	public Resp<WaterMessageParam[]> WaterMessage(String path, Object param, int n) throws ApplicationException {
		return request(path, param, WaterMessageParam[].class);
	}

	public Resp<InfraredMessageResp[]> InfraredMessage(String path, Object param, int n) throws ApplicationException {
		return request(path, param, InfraredMessageResp[].class);
	}

	public Resp<MainframedResp[]> getMainframedData(String path, Object param, int n) throws ApplicationException {
		return request(path, param, MainframedResp[].class);
	}

	public Resp<FireControlConsole[]> getFireControlConsole(String path, Object param, int n) throws ApplicationException {
		return request(path, param, FireControlConsole[].class);
	}

	public Resp<CameraMessageParam[]> getFireCameraDate(String path, Object param, int n) throws ApplicationException {
		return request(path, param, CameraMessageParam[].class);
	}

	public Resp<MisdicInFo[]> getMisdicList(String path, Object param, int n) throws ApplicationException {
		return request(path, param, MisdicInFo[].class);
	}

	public Resp<PersonCameraListResp[]> getPersonCameraList(String path, Object param, int n) throws ApplicationException {
		return request(path, param, PersonCameraListResp[].class);
	}

	/**
	 * POST jsonParam（参数加上 fuser_uuid、ftoken）到 HostUrl + path，应答按 Resp<dataType> 解析
	 */
	private <T> Resp<T> request(String path, Object param, Type dataType) throws ApplicationException {
		// param must serialise to a JSON object; a String or null gives a non-object tree, and
		// getAsJsonObject then throws IllegalStateException, which is outside the try and so is
		// not wrapped.
		JsonObject json = gson.toJsonTree(param).getAsJsonObject();
		// addProperty overwrites any field of the same name already in param, so these two always
		// carry the stored values.
		json.addProperty("fuser_uuid", SharedConfiger.getString(context, "user_uuid"));
		json.addProperty("ftoken", SharedConfiger.getString(context, "ftoken"));
		HttpURLConnection conn = null;
		try {
			// This is blocking network I/O on the calling thread; Android rejects it on the main
			// thread, so callers must run it in the background.
			conn = (HttpURLConnection) new URL(SharedConfiger.getString(context, "HostUrl") + path).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The whole JSON is URL-encoded as a single form field, so {"a":1} goes out as
			// jsonParam=%7B%22a%22%3A1%7D.
			out.write(("jsonParam=" + URLEncoder.encode(json.toString(), "UTF-8")).getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as failure and the body
			// is not read.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new ApplicationException("服务器返回 " + code);
			}
			InputStreamReader reader = new InputStreamReader(conn.getInputStream(), "UTF-8");
			// TypeToken.getParameterized builds the generic type Resp<dataType> at run time, which
			// a plain class literal cannot express.
			Resp<T> resp = gson.fromJson(reader, TypeToken.getParameterized(Resp.class, dataType).getType());
			reader.close();
			// Gson returns null for an empty body, which is reported as no reply.
			if (resp == null) {
				throw new ApplicationException("服务器无应答");
			}
			return resp;
		} catch (IOException e) {
			// Timeouts (10 s connect, 20 s read) and other I/O errors arrive here as IOException.
			throw new ApplicationException("网络异常：" + e.getMessage(), e);
		} catch (JsonParseException e) {
			throw new ApplicationException("应答解析失败：" + e.getMessage(), e);
		} finally {
			if (conn != null) {
				// The connection is released whether the call succeeds or throws.
				conn.disconnect();
			}
		}
	}
}
