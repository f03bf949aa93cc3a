/*
 * Binds a list of SceneParentEntity items to news_list_item rows, each showing a title, an
 * optional intro and a preview of the item's first report with its author name, time, picture and
 * head image. Items enter the inherited alObjects list through setList or clear, and getView reads
 * them back by position, reusing recycled rows through the ViewHolder tag. The isShowIntro and
 * hasLocation flags are read on every bind. Tapping a head image passes that report's creator id
 * to LookUserInfoSkip.userinfoSkip.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.ImageIsEntityUnits;
import net.dravator.xwxc.commen.TextFilter;
import net.dravator.xwxc.entity.SceneChildListEntity;
import net.dravator.xwxc.entity.SceneParentEntity;
import net.dravator.xwxc.util.LookUserInfoSkip;
import net.dravator.xwxc.util.NickNameUtil;
import net.dravator.xwxc.widget.NetImageView;

public class NearbyNewsAdapter extends CommentAdapter
{
  private  LayoutInflater inflater;
  /**
   * Both flags are read only inside getView, so a change reaches rows bound afterwards, not rows
   * already drawn.
   */
  private boolean isShowIntro = false;
  private boolean hasLocation = false;
  /**
   * Caches a row's child views on the row itself through setTag, so a recycled row skips the
   * findViewById lookups; each holder belongs to one inflated row.
   */
  static class ViewHolder {
			TextView tvNewsTitle;
			TextView tvReportNum;
			TextView tvNewsIntro;
			TextView tvNewReportContent;
			TextView tvUserName;
			TextView tvLongUserName;
			TextView tvReportTime;
			ImageView ivItemMark;
			ImageView ivUserHead;
			NetImageView ivReportImg;
			RelativeLayout llreporylayout;
			RelativeLayout rlReportImg;
			ImageView ivhasvod;
		}
  public NearbyNewsAdapter(Context context)
  {
    super(context);	  
    inflater = LayoutInflater.from(context);
    mContext=context;
  }

  /**
   * Appends rather than replaces: a non-empty list is added after the current items, and the
   * adapter is notified only when boo is true, so a caller can add several pages and refresh once.
   * A null or empty list instead clears every item and always notifies. For example, with 10 items
   * held, setList(five items, false) leaves 15 items, but the list view is not told of the new
   * five until notifyDataSetChanged is called.
   */
  public void setList(List<Object> alObjects ,boolean boo)
  {
    if ((alObjects != null) && (alObjects.size() > 0)) 
    {
 	  this.alObjects.addAll(alObjects);
      if(boo)
      {  
          notifyDataSetChanged();
      }            	
    }else{
    	this.alObjects.clear();
    	notifyDataSetChanged();
    }
  }

  public void clear()
  {
    alObjects.clear();
    notifyDataSetChanged();
  }

  public int getCount()
  {
    return alObjects.size();
  }

  public Object getItem(int position)
  {
    return alObjects.get(position);
  }

  /**
   * Ids are plain positions, so an id does not stay with an item once items before it change.
   */
  public long getItemId(int position)
  {
    return position;
  }

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.news_list_item, null);
			viewHolder.tvNewsTitle = (TextView)convertView.findViewById(R.id.tvNewsTitle);
			viewHolder.tvReportNum = (TextView)convertView.findViewById(R.id.tvReportNum);
			viewHolder.tvNewsIntro = (TextView)convertView.findViewById(R.id.tvNewsIntro);
			viewHolder.tvNewReportContent = (TextView)convertView.findViewById(R.id.tvNewReportContent);
			viewHolder.tvUserName = (TextView)convertView.findViewById(R.id.tvUserName);
			viewHolder.tvLongUserName = (TextView)convertView.findViewById(R.id.tvLongUserName);
			viewHolder.tvReportTime = (TextView)convertView.findViewById(R.id.tvReportTime);
			viewHolder.ivItemMark = (ImageView)convertView.findViewById(R.id.ivItemMark);
			viewHolder.ivUserHead = (ImageView)convertView.findViewById(R.id.ivUserHead);
			viewHolder.ivReportImg = (NetImageView)convertView.findViewById(R.id.ivReportImg);
			viewHolder.llreporylayout = (RelativeLayout)convertView.findViewById(R.id.llreporylayout);
			viewHolder.rlReportImg = (RelativeLayout)convertView.findViewById(R.id.rlReportImg);
			viewHolder.ivhasvod = (ImageView)convertView.findViewById(R.id.ivhasvod);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every element must be a SceneParentEntity, or this cast throws ClassCastException.
		SceneParentEntity newsListEntity = (SceneParentEntity) alObjects.get(position);
		if (newsListEntity != null) 
		{
		    viewHolder.ivItemMark.setImageResource(R.drawable.news_item_mark);
			SceneChildListEntity childListEntity = null;
			// Only the first entry of getNsReports is previewed; a null or empty list leads to the
			// branch that hides the report area.
			if (newsListEntity.getNsReports() != null && newsListEntity.getNsReports().size() > 0) 
			{
				childListEntity = (SceneChildListEntity) newsListEntity.getNsReports().get(0);
			}
			if (childListEntity != null) {
				viewHolder.llreporylayout.setVisibility(View.VISIBLE);
				viewHolder.llreporylayout.setBackgroundResource(R.drawable.report_bg);
				viewHolder.tvNewReportContent.setText(childListEntity.getNsrContent());
				NickNameUtil.nickName(childListEntity.getUiName(), viewHolder.tvUserName, viewHolder.tvLongUserName);
				viewHolder.tvReportTime.setText(childListEntity.getCreateDate());
				
				String reportImgUrl = childListEntity.getNsrImageUrl();
				// A flag equal to "1" shows the picture area; any other value, null included,
				// hides it. Each view is set in both branches because a recycled row keeps the
				// visibility left by its previous item.
				if("1".equals(childListEntity.getNsrHasImg())) {
					viewHolder.rlReportImg.setVisibility(View.VISIBLE);
					viewHolder.ivReportImg.setVisibility(View.VISIBLE);
					if ("1".equals(childListEntity.getNsrHasVod())) {
						viewHolder.ivhasvod.setVisibility(View.VISIBLE);
					}else {
						viewHolder.ivhasvod.setVisibility(View.GONE);
					}
					displayImage(viewHolder.ivReportImg, ImageIsEntityUnits.getImageUrl(reportImgUrl), R.drawable.right_icon_default);
				}else {
					viewHolder.rlReportImg.setVisibility(View.GONE);
					viewHolder.ivhasvod.setVisibility(View.GONE);
					viewHolder.ivReportImg.setVisibility(View.GONE);
				}
				reportImgUrl = childListEntity.getUiHeadImage();
				displayImage(viewHolder.ivUserHead, ImageIsEntityUnits.getImageUrl(reportImgUrl), R.drawable.report_head_img_default);
				// A new listener is attached on every bind, replacing the one a recycled row
				// carried, so a tap uses the creator of the report now shown.
				viewHolder.ivUserHead.setOnClickListener(new UserClickListener(childListEntity.getCreateUser()));
				// The range text appears only when hasLocation is set and the item has a first
				// report; both else branches hide it.
				if (hasLocation) {
					viewHolder.tvReportNum.setText(newsListEntity.getNsRangeDisplay());
					viewHolder.tvReportNum.setVisibility(View.VISIBLE);
				}else {
					
					viewHolder.tvReportNum.setVisibility(View.GONE);
				}
		
			} else {
				viewHolder.llreporylayout.setVisibility(View.GONE);
				viewHolder.tvReportNum.setVisibility(View.GONE);
			}
			
			viewHolder.tvNewsTitle.setText(TextFilter.stringFilter(newsListEntity.getNsTitle()));
			if (isShowIntro) {
				viewHolder.tvNewsIntro.setVisibility(View.VISIBLE);
				viewHolder.tvNewsIntro.setText(TextFilter.stringFilter(newsListEntity.getNsIntro()));
			}else {
				viewHolder.tvNewsIntro.setVisibility(View.GONE);
			}
			

		}
		return convertView;
	}

  public List<Object> getAlObjects()
  {
    return alObjects;
  }
public void displayImage(ImageView displayimg,String url,int defaultImg) {
	UIApplication.getInstance().displayImage(displayimg, url, defaultImg);
}

public boolean isShowIntro() {
	return isShowIntro;
}

public void setShowIntro(boolean isShowIntro) {
	this.isShowIntro = isShowIntro;
}

public void setHasLocation(boolean hasLocation) {
	this.hasLocation = hasLocation;
}

 public class UserClickListener implements View.OnClickListener{
	    String userId;
		 UserClickListener(String userId){
			 this.userId=userId;
		 }
		
		@Override
		public void onClick(View v) {
			LookUserInfoSkip.userinfoSkip(mContext,this.userId);
		}
	 }


}
