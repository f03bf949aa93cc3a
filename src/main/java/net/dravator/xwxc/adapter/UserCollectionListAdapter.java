/*
 * Lists the user's collected news and adds an edit mode, in which each row shows an image that
 * toggles that row's selection. The selection is kept in selectItemMap, keyed by entity id, and is
 * created lazily by the first toggle or by selectAll. Each bind redraws the image from the map, so
 * recycled rows show the state of their current item. Changes are reported through
 * ISelectListener: selectListener(true) when not every item is selected, selectListener(false)
 * when all are, and delListener(true) once a delete leaves the list empty. setEdit(false),
 * selectItem, selectAll, deleteItem and the row clicks call the listener without a null check, so
 * setSelectListener has to come first.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.base.adapter.PowerAdapter;
import net.dravator.xwxc.entity.NewsListEntity;

/** 
 * @ClassName: UserCollectionListAdapter 
 * @Description: TODO(个人中心我的收藏列表) 
 */
public class UserCollectionListAdapter extends PowerAdapter {
    /**
     * The edit image of the row bound most recently; it is overwritten on each bind.
     */
    private ImageView imageView;
    /**
     * Maps a selected entity's id to the entity. It stays null until the first toggle or
     * selectAll.
     */
    private HashMap<String, NewsListEntity> selectItemMap;
    private boolean isEdit;
    private ISelectListener selectListener;
    
    
    public UserCollectionListAdapter(Context context, int resource, int[] to,
            Class<?> claaBean, String[] dataFild) {
        super(context, resource, to, claaBean, dataFild);
        setViewBinder(viewBinder);
    }
    
    PowerAdapter.ViewBinder viewBinder = new ViewBinder() {
        @Override
        public void binderViewValue(View parentView, View[] holder,
                View itemView, int position) {
            if(itemView.getId() == R.id.ivEditImg){
                NewsListEntity newsListEntity = (NewsListEntity) getAllList().get(position);
                imageView = (ImageView)itemView;
                String id = newsListEntity.getId();
                if(isEdit){//编辑状态显示按钮
                    itemView.setVisibility(View.VISIBLE);
                }else{//非编辑状态隐藏按钮
                    itemView.setVisibility(View.GONE);
                }
                // A new listener is built on each bind, so a recycled view always acts on the
                // image, id and entity of the item it now shows.
                itemView.setOnClickListener(new ItemSelectClick(imageView, id,newsListEntity));
                
                //消除listview复用时ImageView判断错误
                if(selectItemMap != null && selectItemMap.size() > 0){
                    if(selectItemMap.containsKey(id)){//选中
                        imageView.setImageResource(R.drawable.edit_select);
                    }else{//非选中
                        imageView.setImageResource(R.drawable.edit_default);
                    }
                }else{//非选中
                    imageView.setImageResource(R.drawable.edit_default);
                }
            }
        }
    };

    /**
     * @date 编辑设置
     * @return void
     */
    public void setEdit(boolean isedit) {
        // Entering edit mode drops any earlier selection. Leaving it leaves the map untouched but
        // reports the not-all-selected state.
        isEdit = isedit;
        if(isedit){
            if(selectItemMap != null){
                selectItemMap.clear();
            }
        }else{
            selectListener.selectListener(true);
        }
        notifyDataSetChanged();
    }

    /**
     * @param  selectId 选中的Id
     * @param  newsEntity 选中的实体类
     * @date 单个Item的选中和取消
     */
    public void selectItem(String selectId,NewsListEntity newsEntity){
        if(selectItemMap == null){
            selectItemMap = new HashMap<String, NewsListEntity>();
        }
        // Toggles: selecting the same id twice returns the map to its earlier state.
        if(selectItemMap.containsKey(selectId)){
            selectItemMap.remove(selectId);
        }else{
            selectItemMap.put(selectId, newsEntity);
        }
        notifyDataSetChanged();
        selectStateChange();
    }
    
    /**
     * @date 选中状态改变
     * @return void
     */
    public void selectStateChange(){
        // Compares the number selected with the list size. With 5 items, 3 selected reports true,
        // 5 selected reports false, and 0 selected reports true. The map must already exist here.
        int size = selectItemMap.size();
        if(size==0 || size!=getAllList().size()){//全选按钮设置为默认状态
            selectListener.selectListener(true);
        }else if(size == getAllList().size()){//全部选择
            if(size==getAllList().size()){
                selectListener.selectListener(false);
            }
        }
    }

    /**
     * @date 获得选中的Item
     */
    public HashMap<String, NewsListEntity>  getSelectItem(){
        // Returns the live map, which is null if nothing has been selected yet.
        return selectItemMap;
    }
    
    /**
     * @date 全选
     * @return void
     */
    public void selectAll(){
        final List<Object> alObjects =  getAllList();
        if(selectItemMap == null){
            selectItemMap = new HashMap<String, NewsListEntity>();
        }
        // The size is read before the clear and decides the result. With 4 items, 2 selected
        // becomes all 4 selected, while 4 selected becomes none, because the clear stands.
        int size = selectItemMap.size();
        selectItemMap.clear();
        if(size == 0 || size!=getAllList().size()){//点击之前没有全选
            // The map is filled on the calling thread. The redraw comes later through the handler
            // with message 1.
            for(int i=0;i<alObjects.size();i++){
                NewsListEntity  newsListEntity =(NewsListEntity)alObjects.get(i);
                selectItemMap.put(newsListEntity.getId(), newsListEntity);        
            }
            handler.sendEmptyMessage(1);
            // This runs after the map is full.
            selectListener.selectListener(false);
        }else if(size == getAllList().size()){//全部选择
           if(size==getAllList().size()){
               notifyDataSetChanged();
               selectListener.selectListener(true);
           } 
        }
    }
    
    /**
     * A no-argument Handler posts to the thread that created the adapter. It redraws the list and
     * reports delListener(true) when no items are left.
     */
    private  Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            notifyDataSetChanged();
            if(getAllList().size()==0){
                selectListener.delListener(true);
            }
                
        };
    };
    
    /**
     * @date 删除Item
     * @return void
     */
    public void deleteItem(){
       // When no selection map exists yet, delete does nothing at all.
       if(selectItemMap!=null){
           final List<Object> alObjects =  getAllList();
           int size = alObjects.size();
           
           // When the counts match, the whole list is cleared in one step instead of removing each
           // entity.
           if(size ==selectItemMap.size()){
               selectItemMap.clear();
               alObjects.clear();
           }else{
               try {
                   if(selectItemMap == null){
                       return;
                   }
                   Set<String> keys = selectItemMap.keySet();
                   for(String key : keys){
                       NewsListEntity newsListEntity = selectItemMap.get(key);
                       // List.remove(Object) drops the first element equal to the selected entity.
                       alObjects.remove(newsListEntity);
                   }
                   selectItemMap.clear();
               } catch (Exception e) {
               }
           }
           selectItemMap.clear();
           // handleMessage is called directly, not sent, so the redraw and the empty check run at
           // once on the calling thread.
           handler.handleMessage(handler.obtainMessage(1));
       }
    }
    
    /**
     * @ClassName: ItemSelectClick 
     * @Description: TODO(单个Item选中选择) 
     *
     */
    public class ItemSelectClick implements View.OnClickListener{
        private ImageView imageView;
        private String selectId;
        private NewsListEntity newsListEntity;
        
        public ItemSelectClick(ImageView imageView, String selectId,NewsListEntity newsListEntity) {
            this.imageView = imageView;
            this.selectId = selectId;
            this.newsListEntity = newsListEntity;
        }

        /**
         * Updates this row's image straight away instead of redrawing the whole list, then reports
         * the new all-or-not state.
         */
        @Override
        public void onClick(View v) {
            if(selectItemMap == null){
                selectItemMap = new HashMap<String, NewsListEntity>();
            }
            if(selectItemMap.containsKey(selectId)){
                imageView.setImageResource(R.drawable.edit_default);
                selectItemMap.remove(selectId);
            }else{
                selectItemMap.put(selectId, newsListEntity);
                imageView.setImageResource(R.drawable.edit_select);
            }
            selectStateChange();
        }
        
    }
    
    public void setSelectListener(ISelectListener selectListener){
        this.selectListener = selectListener;
    }
    
    public interface ISelectListener {
        /**
         * @param isDel  true 列表已全部删除
         * @return void
         */
        public  void delListener(boolean isDel);

        /**
         * @param isAll  true 非全选  false 全选 
         * @return void
         */
        public  void selectListener(boolean isAll);
    }
}
