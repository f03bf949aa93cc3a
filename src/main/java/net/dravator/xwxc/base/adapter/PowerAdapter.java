package net.dravator.xwxc.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that binds bean fields to row views by name. The value of field from[i] goes to
 * the view with id to[i]: a TextView shows it as text, an ImageView hands it to the
 * IAdapterLoadNetWorkImgCallBack as an image URL. Ids in to beyond from get no value. After that
 * the ViewBinder is called once for every view in to, so it can adjust what was bound.
 */
public class PowerAdapter extends BaseAdapter {

	public interface ViewBinder {
		public void binderViewValue(View layoutView, View[] itemViews, View itemView, int position);
	}

	public interface IAdapterLoadNetWorkImgCallBack {
		public void loadImgCallBack(String imgUrl, ImageView imageView, int position);
	}

	private Context context;
	private int layout;
	private int[] to;
	private Class<?> bean;
	private String[] from;
	private List<Object> alObjects = new ArrayList<Object>();
	private ViewBinder viewBinder;
	private IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack;

	public PowerAdapter(Context context, int layout, int[] to, Class<?> bean, String[] from) {
		this.context = context;
		this.layout = layout;
		this.to = to;
		this.bean = bean;
		this.from = from;
	}

	/**
	 * The backing list itself; changes show after notifyDataSetChanged.
	 */
	public List<Object> getAllList() {
		return alObjects;
	}

	/**
	 * Appends the objects; with notify the list view is refreshed. Null is ignored.
	 */
	public void addAll(List<Object> list, boolean notify) {
		if (list != null) {
			alObjects.addAll(list);
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	public void setViewBinder(ViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}

	public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack) {
		this.adapterLoadNetWorkImgCallBack = adapterLoadNetWorkImgCallBack;
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View[] itemViews;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
			itemViews = new View[to.length];
			for (int i = 0; i < to.length; i++) {
				itemViews[i] = convertView.findViewById(to[i]);
			}
			convertView.setTag(itemViews);
		} else {
			itemViews = (View[]) convertView.getTag();
		}
		Object object = alObjects.get(position);
		for (int i = 0; i < itemViews.length && i < from.length; i++) {
			View view = itemViews[i];
			String value = getFieldValue(object, from[i]);
			if (view instanceof TextView) {
				((TextView) view).setText(value);
			} else if (view instanceof ImageView && adapterLoadNetWorkImgCallBack != null) {
				adapterLoadNetWorkImgCallBack.loadImgCallBack(value, (ImageView) view, position);
			}
		}
		if (viewBinder != null) {
			for (View view : itemViews) {
				if (view != null) {
					viewBinder.binderViewValue(convertView, itemViews, view, position);
				}
			}
		}
		return convertView;
	}

	/**
	 * The field's value as text ("" for null or a missing field), looked up on the bean class and
	 * its superclasses.
	 */
	private String getFieldValue(Object object, String name) {
		Class<?> cls = bean != null && bean.isInstance(object) ? bean : object.getClass();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				Object value = field.get(object);
				return value == null ? "" : value.toString();
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (Exception e) {
				return "";
			}
		}
		return "";
	}
}
