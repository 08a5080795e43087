/*
 * Wraps an inner RecyclerView adapter and shows header views before its items and footer views
 * after them, so a wrapped position equals the header count plus the inner position.
 * getItemViewType gives each header and footer a type counted up from Integer.MIN_VALUE and
 * records it. onCreateViewHolder uses those records to build plain holders around the stored views
 * and passes every other type to the inner adapter. A DataObserver resends inner changes shifted
 * by the header count, while header or footer edits send a full data change.
 */
package com.melravex.communal.library.widget.RefreshRecyclerView.header;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melravex.communal.library.widget.RefreshRecyclerView.holder.SimpleViewHolder;

import java.util.ArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 最顶部HeaderView */
    private ArrayList<View> headerViews = new ArrayList<>();

    /** 最底部FooterView */
    private ArrayList<View> footerViews = new ArrayList<>();
    /**
     * Every header type returned by getItemViewType is appended here, repeats included;
     * onCreateViewHolder only tests membership.
     */
    private ArrayList<Integer> headerTypes = new ArrayList<>();
    private ArrayList<Integer> footerTypes = new ArrayList<>();
    /**
     * Read only in onBindViewHolder for full-span headers and footers. It is set only through
     * setLayoutManager and is not taken from the RecyclerView.
     */
    private RecyclerView.LayoutManager layoutManager;


    /** HeaderView类型的起始值 */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    /**
     * Footer types start one above the lowest header type and are further offset by the header
     * count and the footer index.
     */
    private static final int FOOTER_TYPE = HEADER_TYPE + 1;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    /**
     * Created once, so the same observer is registered on each new inner adapter and unregistered
     * from the old one.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new DataObserver(this);

    public HeaderFooterAdapter() {

    }

    /**
     * 需要传入一个adapter对象，继承自RecyclerView.Adapter
     * 因为本类的方法多是对传入的Adapter进行处理与调用
     */
    public HeaderFooterAdapter(RecyclerView.Adapter adapter){
        setAdapter(adapter);
    }

    /**
     * A null adapter is ignored, and the current one stays in place.
     */
    public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter){
        if(adapter != null){
            if(!(adapter instanceof RecyclerView.Adapter)){
                throw new RuntimeException("A RecyclerView.Adapter is Need");
            }

            //如果原来的Adapter不为null，则注销原先Adapter上的数据观察者
            if(innerAdapter != null){
                // 移除原来Adapter的所有item，起始位置为headerView的个数
                notifyItemRangeRemoved(getHeaderCount(), innerAdapter.getItemCount());
                // Unregistering stops later changes in the old adapter from reaching this adapter.
                innerAdapter.unregisterAdapterDataObserver(dataObserver);
            }

            innerAdapter = adapter;
            innerAdapter.registerAdapterDataObserver(dataObserver);

            // 插入新Adapter的所有item，起始位置为headerView的个数
            notifyItemRangeInserted(getHeaderCount(), innerAdapter.getItemCount());
        }
    }

    public RecyclerView.Adapter getInnerAdapter(){
        return this.innerAdapter;
    }

    /**
     * @return 返回是否顺利删除了view
     */
    public boolean removeHeaderView(View view){
        if(headerViews.contains(view)){
            headerViews.remove(view);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 清空头部
     */
    public void clearHeaders() {
        if (headerViews != null && headerViews.size() > 0) {
            headerViews.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 获取最后一条底部View
     */
    public View getLastFooterView() {
        // Throws IndexOutOfBoundsException when there are no footers.
        return footerViews.get(footerViews.size() - 1);
    }

    /**
     * 获取第一条头部View
     */
    public View getFirstHeaderView() {
        // Throws IndexOutOfBoundsException when there are no headers.
        return headerViews.get(0);
    }

    /**
     * @return 返回是否顺利删除了view
     */
    public boolean removeFooterView(View view){
        if(footerViews.contains(view)){
            footerViews.remove(view);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * @return item的总数量即：header+body+footer
     */
    @Override
    public int getItemCount() {
        //只有当当前加载的adapter不为null时，才计算它的item数量
        if(innerAdapter != null)
            return getHeaderCount() + getFooterCount() + innerAdapter.getItemCount();
        else
            return getHeaderCount() + getFooterCount();
    }

    @Override
    public long getItemId(int position) {
        // Only body positions map to inner ids. With 2 headers, position 3 returns the inner id of
        // item 1, and header or footer positions return NO_ID.
        int adjPosition = getHeaderCount();
        if (null != footerViews && position >= adjPosition) {
            if (position - adjPosition < innerAdapter.getItemCount()) {
                return innerAdapter.getItemId(position - adjPosition);
            }
        }

        return RecyclerView.NO_ID;
    }

    /**
     * @return itemType
     */
    @Override
    public int getItemViewType(int position) {
        if(innerAdapter != null){

            int numHeaders = getHeaderCount();
            int totalBodyItemCount = innerAdapter.getItemCount();

            if(position < numHeaders){
                // The header at position p gets type MIN_VALUE + p; for example, the third header
                // gets MIN_VALUE + 2.
                lastHeaderType = HEADER_TYPE + position;
                headerTypes.add(lastHeaderType);
                return lastHeaderType;
            }
            else if(position >= numHeaders && position < numHeaders + totalBodyItemCount){

                int bodyType = innerAdapter.getItemViewType(position - numHeaders);

                // Body types must lie above every header type so onCreateViewHolder can tell them
                // apart. With 2 headers, MIN_VALUE + 2 is rejected and MIN_VALUE + 3 passes.
                if(bodyType > HEADER_TYPE + numHeaders) {
                    return bodyType;
                }
                else {
                    throw new IllegalArgumentException("your adapter's return value " +
                            "of getItemViewType() must > (Integer.MinValue + your headersCount)");
                }
            }
            else {
                // With 2 headers and 3 body items, the first footer is at position 5 and gets 5 +
                // MIN_VALUE + 1 - 3 = MIN_VALUE + 3.
                int footType = position + FOOTER_TYPE - totalBodyItemCount;
                footerTypes.add(footType);
                return footType;
            }
        }
        else{
            // Without an inner adapter every position reports type -2, and onCreateViewHolder then
            // returns null.
            return -2;
        }
    }

    private int lastHeaderType;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if(innerAdapter != null) {
            if(headerTypes.contains(type) && type - HEADER_TYPE < getHeaderCount()) {
                // type - HEADER_TYPE is the header's position, e.g. MIN_VALUE + 1 maps to index 1. A
                // type recorded for a header since removed is no header now; it may be a footer's.
                return new SimpleViewHolder(headerViews.get(type - HEADER_TYPE));
            }
            else if(footerTypes.contains(type)){
                // Reverses the footer formula: with 2 headers, type MIN_VALUE + 3 gives index
                // MIN_VALUE + 3 - 2 - (MIN_VALUE + 1) = 0.
                return new SimpleViewHolder(footerViews.get(type - getHeaderCount() - FOOTER_TYPE));
            }
            else {
                // Types in neither record belong to the inner adapter, which creates them
                // unchanged.
                return innerAdapter.onCreateViewHolder(parent, type);
            }
        }
        else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        if(innerAdapter != null){

            //为头部添加的View是不能被点击的，所以只有当在body中时，也就是在定义类型的item中时，才能响应点击事件
            if(i >= getHeaderCount() && i < getHeaderCount() + innerAdapter.getItemCount()){
                // The inner adapter binds with the body index; for example, wrapped position 4
                // with 2 headers binds inner item 2.
                innerAdapter.onBindViewHolder(holder, i - getHeaderCount());

                if(onItemClickListener != null){
                    // A new wrapper is set on every bind and replaces the one left from the
                    // holder's previous row.
                    holder.itemView.setOnClickListener(new ItemClickWrapper(this, holder, i));
                }

                if(onItemLongClickListener != null){
                    holder.itemView.setOnLongClickListener(new ItemLongClickWrapper(this, holder, i));
                }
            }else {
                if (null != layoutManager) {//当当前的layout的manager不是StaggeredGrid时，不做处理。
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // The item's earlier layout params are replaced, not adjusted, so both
                        // dimensions become MATCH_PARENT.
                        StaggeredGridLayoutManager.LayoutParams layoutParams;
                        layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT);
                        layoutParams.setFullSpan(true);
                        // 头尾部view设置为占满整行
                        holder.itemView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * @return header的个数
     */
    public Integer getHeaderCount(){
        if(headerViews != null){
            return headerViews.size();
        }
        return 0;
    }

    /**
     * 获取所有headerViews
     */
    public ArrayList<View> getHeaderViews() {
        // Returns the live list; edits made through it send no change notice.
        return headerViews;
    }

    /**
     * @return 返回footer的个数
     */
    public Integer getFooterCount(){
        if(footerViews != null){
            return footerViews.size();
        }
        return 0;
    }

    /**
     * 获取所有footerViews
     */
    public ArrayList<View> getFooterViews() {
        return footerViews;
    }

    /**
     * 在指定位置插入view
     */
    public void insertHeaderView(View view, int position) {

        if (view != null) {
            if (headerViews.contains(view)) {
                headerViews.remove(view);
            }
            // A position past the end is clamped after any earlier copy of the view is removed.
            // With 2 headers, inserting at 5 appends at index 2.
            if (position > headerViews.size()) {
                position = headerViews.size();
            }
            headerViews.add(position, view);
            notifyDataSetChanged();
        }
    }

    /**
     * 在最前部添加View
     */
    public void addHeaderView(View view){
        if(view != null){
            //如果已经存在，则先删除
            if(headerViews.contains(view)){
                removeHeaderView(view);
            }
            // Appends after any existing headers, so the view becomes the last header.
            headerViews.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * 在最底部添加view
     */
    public void addFooterView(View view){
        if(view != null){
            //如果已经存在，则先删除
            if(footerViews.contains(view)){
                removeFooterView(view);
            }
            footerViews.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * 用来判断是否是HeaderView
     */
    public boolean isHeaderPosition(int position){
        // True only for positions 0 to headerCount - 1; with 2 headers that is positions 0 and 1.
        return (getHeaderCount() > 0) && (position <= getHeaderCount() - 1);
    }

    /**
     * 用来判断是否是FooterView
     */
    public boolean isFooterPosition(int position){
        // This is the index of the first footer. With 2 headers, 3 body items and 1 footer,
        // lastPosition is 5.
        int lastPosition = getItemCount() - getFooterCount();

        return (getFooterCount() > 0) && (position >= lastPosition);
    }

    /**
     * 设置LayoutManager
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        // Must be given the RecyclerView's manager for the staggered full-span step to apply.
        this.layoutManager = layoutManager;
    }


    /**
     * Package-private so the click wrappers read the current listener at the moment a click
     * happens.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener{
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener{
        boolean onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Takes effect at the next bind, since wrappers are attached only while binding.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.onItemLongClickListener = listener;
    }
}
