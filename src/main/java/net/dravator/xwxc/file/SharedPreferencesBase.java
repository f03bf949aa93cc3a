package net.dravator.xwxc.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * @content 配置文件操作工具类
 *
 */
public class SharedPreferencesBase {
	/**
	 * One private preferences file shared by every caller of this class.
	 */
	public static final String SHARE_XML_NAME="app_config_xml";
	
	/**
	 * Lazily created singleton. The constructor is private, so getInstance is the only way in.
	 */
	private static SharedPreferencesBase baseSharedPreferences;
	private static SharedPreferences sharedPreferences;
	private static SharedPreferences.Editor sharedEdit;
	
	private SharedPreferencesBase(){
		
	}
	
	public static SharedPreferencesBase getInstance(Context context){
		if(baseSharedPreferences==null){
			baseSharedPreferences=new SharedPreferencesBase();
		}
		// Only the first Context passed in is used. Later calls ignore their context.
		if(sharedPreferences==null){
			sharedPreferences=context.getSharedPreferences(SHARE_XML_NAME, Context.MODE_PRIVATE);
			// One Editor is created once and reused for every write.
			sharedEdit=sharedPreferences.edit();
		}
		return baseSharedPreferences;
	}
	
	
	/**
	 * 保存相应的配置属性到app_config_xml
	 * @param key
	 * @param value
	 */
	public  void saveParams(String key,int value){
		sharedEdit.putInt(key, value);
		// commit writes to disk synchronously before returning. Its boolean result is not passed
		// on.
		sharedEdit.commit();
	}
	/**
	 * 保存相应的配置属性到app_config_xml
	 * @param key
	 * @param value
	 */
	public  void saveParams(String key,String value){
		sharedEdit.putString(key, value);
		sharedEdit.commit();
	}
	/**
	 * 保存相应的配置属性到app_config_xml
	 * @param key
	 * @param value
	 */
	public void saveParams(String key,boolean value){
		sharedEdit.putBoolean(key, value);
		sharedEdit.commit();
	}
	/**
	 * 保存相应的配置属性到app_config_xml
	 * @param key
	 * @param value
	 */
	public void saveParams(String key,Long value){
		// The Long is unboxed, so a null value throws NullPointerException.
		sharedEdit.putLong(key, value);
		sharedEdit.commit();
	}
	
	/**
	 * 从app_config_xml移除相应的配置属性
	 * @param key
	 */
	public  void removeParams(String key){
		sharedEdit.remove(key).commit();
	}
	
	/**
	 * 从app_config_xml读取相应的属性值
	 * @param key
	 */
	public  String getStrParams(String key){
		// A missing key reads as "".
		return sharedPreferences.getString(key, "");
	}
	/**
	 * 从app_config_xml读取相应的属性值
	 * @param key
	 * @param defalutVal
	 * @return
	 */
	public  String getStrParams(String key,String defalutVal){
		return sharedPreferences.getString(key, defalutVal);
	}
	
    /**
	 * 从app_config_xml读取相应的属性值
	 * @param key
	 */
	public int getIntParams(String key){
		// A missing key reads as -1, so a stored -1 cannot be told apart from an absent key.
		return sharedPreferences.getInt(key, -1);
	}
	/**
	 * 从app_config_xml读取相应的属性值
	 * @param key
	 * @param defalutVal
	 * @return
	 */
	public int getIntParams(String key,int defalutVal){
		return sharedPreferences.getInt(key, defalutVal);
	}
	
	
    /**
	 * 从app_config_xml读取相应的属性值
	 * @param key
	 */
	public float getFloatParams(String key,float defalutVal){
		return sharedPreferences.getFloat(key, defalutVal);
	}
	
	/**
	 * 从app_config_xml读取相应的属性值
	 * @param key
	 */
	public boolean getBooleanParams(String key){
		// A missing key reads as false.
		return sharedPreferences.getBoolean(key, false);
	}
	/**
	 * 从app_config_xml读取相应的属性值
	 * @param key
	 * @param defalutVal
	 * @return
	 */
	public boolean getBooleanParams(String key,boolean defalutVal){
		return sharedPreferences.getBoolean(key, defalutVal);
	}
	/**
	 * 从app_config_xml读取相应的属性值
	 * @param key
	 */
	public Long getLongParams(String key){
		// A missing key reads as 0, returned boxed.
		return sharedPreferences.getLong(key, 0L);
	}
	/**
	 * 从app_config_xml读取相应的属性值
	 * @param key
	 * @param defalutVal
	 * @return
	 */
	public Long getLongParams(String key,Long defalutVal){
		// defalutVal is unboxed, so passing null throws NullPointerException.
		return sharedPreferences.getLong(key, defalutVal);
	}
}
