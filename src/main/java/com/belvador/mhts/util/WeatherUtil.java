/*
 * Picks a weather drawable resource id by substring matching on a Chinese weather description,
 * falling back to the overcast icon when nothing matches.
 */
package com.belvador.mhts.util;

import com.belvador.mhts.R;

public class WeatherUtil {
	// 图片资源id
	public static int imageResoId(String weather) {
		int resoId = R.drawable.weather_ico_yin;
		// The branch is skipped only when the text contains both "多云" and "晴", for example "多云转晴",
		// which takes the cloudy icon below. weather must be non-null because indexOf is called on
		// it.
		if (weather.indexOf("多云") == -1 || weather.indexOf("晴") == -1) {
			// The first match wins and combinations come before single words, so "晴转小雨" hits the 晴
			// plus 雨 case and gets the shower icon, not light rain. "阵雨" is taken only without
			// "雷阵雨", so a thunderstorm reaches its own icon further down.
			if (weather.indexOf("多云") != -1 && weather.indexOf("阴") != -1)
				resoId = R.drawable.weather_ico_yin;// 多云阴
			else if (weather.indexOf("阴") != -1 && weather.indexOf("雨") != -1)
				resoId = R.drawable.weather_ico_zhengyu;// 阴雨
			else if (weather.indexOf("晴") != -1 && weather.indexOf("雨") != -1)
				resoId = R.drawable.weather_ico_zhengyu;// 晴雨
			else if (weather.indexOf("晴") != -1 && weather.indexOf("雾") != -1)
				resoId = R.drawable.weather_ico_wu;// 晴雾
			else if (weather.indexOf("晴") != -1)
				resoId = R.drawable.weather_ico_sun;// 晴
			else if (weather.indexOf("多云") != -1)
				resoId = R.drawable.weather_ico_duoyun;// 多云
			else if (weather.indexOf("阵雨") != -1 && weather.indexOf("雷阵雨") == -1)
				resoId = R.drawable.weather_ico_zhengyu;// 阵雨
			else if (weather.indexOf("小雨") != -1)
				resoId = R.drawable.weather_ico_xiaoyu;// 小雨
			else if (weather.indexOf("中雨") != -1)
				resoId = R.drawable.weather_ico_zhongyu;// 中雨
			else if (weather.indexOf("大雨") != -1)
				resoId = R.drawable.weather_ico_dayu;// 大雨
			else if (weather.indexOf("暴雨") != -1)
				resoId = R.drawable.weather_ico_dayu;// 暴雨
			else if (weather.indexOf("冰雹") != -1)
				resoId = R.drawable.weather_ico_bingbao;// 冰雹
			else if (weather.indexOf("雷阵雨") != -1)
				resoId = R.drawable.weather_ico_leizhengyu;// 雷阵雨
			else if (weather.indexOf("小雪") != -1)
				resoId = R.drawable.weather_ico_xiaoxue;// 小雪
			else if (weather.indexOf("中雪") != -1)
				resoId = R.drawable.weather_ico_zhongxue;// 中雪
			else if (weather.indexOf("大雪") != -1)
				resoId = R.drawable.weather_ico_daxue;// 大雪
			else if (weather.indexOf("暴雪") != -1)
				resoId = R.drawable.weather_ico_baoxue;// 暴雪
			else if (weather.indexOf("扬沙") != -1)
				resoId = R.drawable.weather_ico_yangsha;// 扬沙
			else if (weather.indexOf("沙尘") != -1)
				resoId = R.drawable.weather_ico_shachen;// 沙尘
			else if (weather.indexOf("雾") != -1)
				resoId = R.drawable.weather_ico_wu;// 雾
		} else {
			resoId = R.drawable.weather_ico_duoyun;// 多云晴
		}
		return resoId;
	}
}
