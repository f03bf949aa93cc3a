package net.dravator.xwxc.web;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the server's JSON replies into entity objects. A JSON key fills the entity field of the
 * same name (case kept, e.g. "Title", "RankUrl"); keys without a field are skipped. Nested arrays
 * and objects are kept as their JSON text in String fields.
 */
public class JsonParse {

	private static JsonParse jsonParse = new JsonParse();

	private JsonParse() {
	}

	public static JsonParse getJsonParse() {
		return jsonParse;
	}

	/**
	 * True when the reply's status is "success" (any case).
	 */
	public boolean successFilter(String json) {
		return "success".equalsIgnoreCase(getStatus(json));
	}

	/**
	 * The top-level status, or "" when the reply is not a JSON object.
	 */
	public String getStatus(String json) {
		JSONObject object = toObject(json);
		return object == null ? "" : object.optString("status");
	}

	/**
	 * Parses the array under tag into objects of cla. Returns null when there is no such array.
	 */
	public ArrayList<Object> parseWebDataToList(String tag, String json, Class<?> cla) {
		JSONObject object = toObject(json);
		if (object == null) {
			return null;
		}
		return parseArray(object.optJSONArray(tag), cla);
	}

	/**
	 * Like parseWebDataToList, and each element's childTag array is parsed into objects of child
	 * and set on the parent's field named childTag.
	 */
	public ArrayList<Object> parseWebDataToList(String tag, String json, Class<?> parent, Class<?> child, String childTag) {
		JSONObject object = toObject(json);
		if (object == null) {
			return null;
		}
		JSONArray array = object.optJSONArray(tag);
		ArrayList<Object> list = parseArray(array, parent);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					setListField(list.get(i), childTag, parseArray(item.optJSONArray(childTag), child));
				}
			}
		}
		return list;
	}

	/**
	 * Fills one object of cla from the top-level keys of the reply.
	 */
	public Object parseWebDataToObject(String json, Class<?> cla) {
		JSONObject object = toObject(json);
		return object == null ? null : fill(object, cla);
	}

	/**
	 * Like parseWebDataToObject, and the array under tag is parsed into objects of child and set on
	 * the field named tag.
	 */
	public Object parseWebDataToObjectInCludeList(String json, Class<?> cla, Class<?> child, String tag) {
		JSONObject object = toObject(json);
		if (object == null) {
			return null;
		}
		Object result = fill(object, cla);
		if (result != null) {
			setListField(result, tag, parseArray(object.optJSONArray(tag), child));
		}
		return result;
	}

	/**
	 * Banner replies: the "data" array when there is one, else a bare array, else the object itself.
	 */
	public List<Object> parseBannerDataToList(String json, Class<?> cla) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		String text = json.trim();
		try {
			if (text.startsWith("[")) {
				return parseArray(new JSONArray(text), cla);
			}
			JSONObject object = new JSONObject(text);
			JSONArray array = object.optJSONArray("data");
			if (array != null) {
				return parseArray(array, cla);
			}
			List<Object> list = new ArrayList<Object>();
			Object one = fill(object, cla);
			if (one != null) {
				list.add(one);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private JSONObject toObject(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private ArrayList<Object> parseArray(JSONArray array, Class<?> cla) {
		if (array == null) {
			return null;
		}
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			if (item != null) {
				Object object = fill(item, cla);
				if (object != null) {
					list.add(object);
				}
			}
		}
		return list;
	}

	private Object fill(JSONObject json, Class<?> cla) {
		Object object;
		try {
			java.lang.reflect.Constructor<?> constructor = cla.getDeclaredConstructor();
			constructor.setAccessible(true);
			object = constructor.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		for (Class<?> c = cla; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || !json.has(field.getName()) || json.isNull(field.getName())) {
					continue;
				}
				try {
					setValue(object, field, json.get(field.getName()));
				} catch (Exception e) {
					// A value of the wrong kind leaves the field at its default.
				}
			}
		}
		return object;
	}

	private void setValue(Object object, Field field, Object value) throws Exception {
		Class<?> type = field.getType();
		field.setAccessible(true);
		String text = value.toString();
		if (type == String.class) {
			field.set(object, text);
		} else if (type == int.class || type == Integer.class) {
			field.set(object, (int) Double.parseDouble(text));
		} else if (type == long.class || type == Long.class) {
			field.set(object, (long) Double.parseDouble(text));
		} else if (type == double.class || type == Double.class) {
			field.set(object, Double.parseDouble(text));
		} else if (type == float.class || type == Float.class) {
			field.set(object, Float.parseFloat(text));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(object, "true".equalsIgnoreCase(text) || "1".equals(text));
		}
	}

	private void setListField(Object object, String name, List<Object> list) {
		for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				if (field.getType().isAssignableFrom(ArrayList.class)) {
					field.setAccessible(true);
					field.set(object, list);
				}
				return;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (Exception e) {
				return;
			}
		}
	}
}
