/*
 * Keeps an ordered list of media entries for a report (videos as type 1, pictures as type 2 and an
 * add tile as type 3) and shows them as tiles. addBitmap places each new entry by its type, so a
 * video stays last and the add tile sits just before it or at the end; getVideoUrl relies on this
 * by reading only the last entry. Taps on a tile or its delete icon go to the IClickImgListener
 * with the tile's index and entity. A long press turns on edit mode, which shows delete icons on
 * every entry but the add tile. The list is created lazily, so getCount reports 0 until the first
 * addBitmap has run.
 */
package net.dravator.xwxc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.entity.ImageListEntity;

/**
 * 采访图片列表适配器
 * @类名称：ReportImgListAdapter
 */
public class ReportImgListAdapter extends BaseAdapter {
	private boolean isEdit = false;
	private IClickImgListener clickImgListener;
	private Activity activity;
	//集合装载器对象
	private LayoutInflater inflater;
	
	private int maxImgSize=3;
	
	private ArrayList<ImageListEntity> imgList = null;
	
	public ReportImgListAdapter(Context context) {
		// The context must be an Activity, since addBitmap posts its work through runOnUiThread.
		activity = (Activity)context ;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * 设置选择图片大小
	 * @param maxSize
	 */
	public void setMaxImgSize(int maxSize){
		maxImgSize=maxSize;
	}
	
	/**
	 * 添加上传的图片到集合中
	 * @param imageListEntity
	 */
	public void addBitmap(final ImageListEntity imageListEntity){		
		// The list is changed on the UI thread. notifyDataSetChanged is posted on the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if(imgList == null){
					imgList = new ArrayList<ImageListEntity>(4);
				}
				int len = imgList.size();
				int currentType = imageListEntity.getMediaType();//媒体类型 1视频 2图片 3添加按钮
				if(len > 0){
					int lastType = imgList.get(len - 1).getMediaType();
					if(currentType == 1){//每次录完视频,都生成一张视频的截图
						if(lastType == 1){
							// A new video replaces a trailing video, so videos never stack at the
							// end of the list.
							imgList.remove(len -1);
						}
						imgList.add(imageListEntity);
					}else if(currentType == 3){//最后一个必须是添加按钮类型
						if(lastType == 1){
							// With a video last, the add tile goes just before it unless that slot
							// already holds the add tile; for a lone video, tempType is 0 and the
							// tile lands at index 0.
							int tempType = len > 1 ? imgList.get(len -2).getMediaType() : 0;
							if(tempType != 3){
								imgList.add(len-1, imageListEntity);		
							}
							
						}else{
							int tempType = imgList.get(len -1).getMediaType();
							if(tempType != 3){
								imgList.add(len, imageListEntity);		
							}						
						}					
					}else{
						if(lastType == 1){//最后一个是视频宣称的缩略图
							int prevType = len > 1 ? imgList.get(len-2).getMediaType() : 0;
							// Example: [pic, pic, add, video] has len 4, so the add tile at index
							// 2 is dropped and the picture is inserted at index 2, giving [pic,
							// pic, new, video]; for [pic, add, video] the picture goes to index 1,
							// before the add tile.
							if(prevType == 3&&len==4){
								imgList.remove(len-2);
							}
							imgList.add(len > 1 ? len-2 : 0, imageListEntity);
						}else{
							int lastImgType = imgList.get(len-1).getMediaType();
							if(lastImgType==3)//最后一张是添加按钮
							{
								// Example with maxImgSize 3: [pic, add] has len 2 and becomes
								// [pic, new, add]; a further picture finds len 3, replaces the add
								// tile and gives [pic, new, new2], so no add tile remains.
								if(len==maxImgSize)//判断报道图片,是否为最后一张，若是则替换
								{
									imgList.remove(len-1);
									imgList.add(len-1, imageListEntity);		
								}else//否则 图片按顺序插在添加按钮的前面
								{
									imgList.add(len-1, imageListEntity);
								}
							}
							else
							{
								// When the last entry is a picture, the new picture replaces it
								// instead of being appended.
								imgList.remove(len-1);
								imgList.add(len-1, imageListEntity);		
							}
						}
					}
				}else{//集合里没有数据,则添加元素
					imgList.add(imageListEntity);
				}
				
				activity.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						notifyDataSetChanged();
						
					}
				
				});
			};
		});
	}
	
	/**
	 * 获取选择图片信息
	 * @return
	 */
	public String getImageUrl(int pos){
		String url = "";
		if(imgList == null)return url;		
		int len = imgList.size();
		// A pos past the end, or an entry that is not a picture, yields the empty string.
		if(len > 0&&pos<=len-1){
			ImageListEntity imgEntity = imgList.get(pos);
			if(imgEntity.getMediaType() == 2){			
				url = imgEntity.getMediaPath();
			}
		}	
		return url;
	}
	/**
	 * 获取选择视频信息
	 * @return
	 */
	public String getVideoUrl(){
		String url = "";
		if(imgList == null)return url;		
		int len = imgList.size();
		if(len > 0){
			ImageListEntity imgEntity = imgList.get(len-1);
			if(imgEntity.getMediaType() == 1){			
				url = imgEntity.getMediaPath();
			}
		}	
		return url;
	}
	
	/**
	 * 删除图片
	 * @param index
	 */
	public void remove(int index){
		// The list must exist and the index must be in range; the entry's bitmap is handed to the
		// image loader's recycle before the entry leaves the list.
		ImageListEntity imgEntity = imgList.get(index);
		UIApplication.application.getImageLoader().recycle(imgEntity.getBitmap());
		imgList.remove(index);
		notifyDataSetChanged();
	}
	
	/**
	 * 清空集合
	 */
	public void clear(){
		if(imgList != null){
			imgList.clear();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {		
		int len = 0;
		if(imgList != null){
			len = imgList.size();
		}	
		return len;
	}

	@Override
	public ImageListEntity getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			// The row is inflated with a null parent, so the layout root's layout parameters are
			// not resolved against the list.
			view = inflater.inflate(R.layout.report_img_list_activity, null);			
			holder.ivChoiceImg = (ImageView)view.findViewById(R.id.ivChoicePic);
			holder.ivVideoIcon = (ImageView)view.findViewById(R.id.ivVideoIcon);
			holder.ivDelPic = (ImageView)view.findViewById(R.id.ivDelPic);
			holder.btnClick = (Button)view.findViewById(R.id.btnClick);		
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}		
		ImageListEntity imgEntity = getItem(index);
		int type = imgEntity.getMediaType();
		// The add tile never shows a delete icon, and only the other tiles get the long-press
		// listener on their image.
		if (type==3) {
			holder.ivDelPic.setVisibility(View.GONE);
			holder.ivChoiceImg.setImageResource(R.xml.add_pic_click);
		}else {
			if (isEdit) {
				holder.ivDelPic.setVisibility(View.VISIBLE);
			}else {
				holder.ivDelPic.setVisibility(View.GONE);
			}			
			holder.ivChoiceImg.setImageBitmap(imgEntity.getBitmap());	
			holder.ivChoiceImg.setOnLongClickListener(new ImageListLongClick());
			
		}
		if (type==1) {
			holder.ivVideoIcon.setVisibility(View.VISIBLE);
		}else {
			holder.ivVideoIcon.setVisibility(View.GONE);
		}
		// The tile button and the delete icon report the same index and entity, and click receives
		// no view.
		holder.btnClick.setOnClickListener(new ImageClick(index, imgEntity));
		holder.ivDelPic.setOnClickListener(new ImageClick(index, imgEntity));
		holder.btnClick.setOnLongClickListener(new ImageListLongClick());
		return view;
	}
	
	
	
	/**
	 * 设置编辑图片状态
	 */
	public void openEdit(){
		isEdit = true;
		notifyDataSetChanged();
	}
	
	/**
	 * 取消编辑图片状态
	 */
	public void cancelEdit(){
		isEdit = false;
		notifyDataSetChanged();
	}
	
	/**
	 * 判断当前编辑状态
	 * @return
	 */
	public boolean isEdit(){
		return isEdit;
	}
	public void setEdit(boolean edit){
		// Unlike openEdit and cancelEdit, this does not refresh the list, so the delete icons
		// change only on the next notifyDataSetChanged.
		isEdit = edit;
	}
	
	static class ViewHolder{
		ImageView ivChoiceImg;
		ImageView ivVideoIcon;
		ImageView ivDelPic;
		Button btnClick;
	}
	
	public class ImageClick implements View.OnClickListener{
		int index;
		ImageListEntity imgEntity;
		public ImageClick(int index,ImageListEntity imgEntity){
			this.index = index;
			this.imgEntity=imgEntity;
		}
		
		@Override
		public void onClick(View v) {
			// There is no null check here, so setClickImgListener must be called before any tile
			// can be tapped.
			clickImgListener.click(index,imgEntity);
		}
	}
	
	public class ImageListLongClick implements View.OnLongClickListener{
		@Override
		public boolean onLongClick(View v) {
			isEdit = true;
			notifyDataSetChanged();
			// Returning false leaves the long press unconsumed after edit mode is switched on and
			// the list refreshed.
			return false;
		}
	}
	
	public interface IClickImgListener {
		public void click(int ind,ImageListEntity entity);
	}
	
	public void setClickImgListener(IClickImgListener listener){
		this.clickImgListener=listener;
	}

}
