/*
 * Lets the user place, drag and delete marker views over a picture while marking is switched on,
 * and keeps a list of each marker's id and coordinates for callers. Touches on empty space create
 * a PictureTagSignView child and a matching map entry through addItem and addPoint. Touches on an
 * existing child select it via hasView, and moves drag it through moveView, which writes the new
 * position back with updatePoint. The child views and the map list are shared state, kept in step
 * by the id tag or by stored coordinates, and undo and reset remove both. Static helpers draw the
 * mark image onto a copy of a photo bitmap at given positions.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.BitmapUtils;
import com.velvimex.cypcloudcheck.cameras.utils.MemoryUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Function : 照片标记最外层RelativeLayout
 */
@SuppressLint("NewApi")
@NBSInstrumented
public class PictureTagLayout  extends RelativeLayout implements View.OnTouchListener{

    private Context mContext;
    /**
     * Touch-down position in this layout's coordinates, compared with later positions against
     * CLICKRANGE to tell a tap from a drag.
     */
    private int startX=0;
    private int startY=0;

    /**
     * Left and top of the selected child at touch down; moveView only logs them.
     */
    private int startTouchViewLeft=0;
    private int startTouchViewTop=0;

    /**
     * 标记功能开关（默认关闭）
     */
    private boolean isOpenSign = false;

    /**
     * One map per marker with keys point_id, x_point and y_point, values held as strings.
     */
    private ArrayList<HashMap<String,String>> mapArrayList = null;
    private int PRESSREANGE=500;
    /**
     * A move of more than 5 px on either axis drops pending handler messages, and an up less than
     * 5 px from the down point on both axes counts as a tap.
     */
    private static final int CLICKRANGE=5;//有效移动范围，如果移动超出范围，则取消点击效果。
    /**
     * Child hit by the latest touch down, or null when the down landed on empty space; moveView
     * and the delete dialog act on it.
     */
    private View touchView;
    /**
     * Set on touch up when the gesture was a tap on a child, and cleared on the next down.
     */
    private View clickView;

    /**
     * Created in init together with the point list.
     */
    private PictureTagLayoutHandler pictureTagLayoutHandler = null;

    //标记是否被添加或移动过
    private boolean isEditSign = false;

    /**
     * Directory that createImage creates if needed and writes its output into.
     */
    private final String Path = PathManagerBase.SDCARD_SIGN_PHOTO_PATH;

    /**
     * Runs init, which creates the point list and the handler and registers this view as its own
     * touch listener.
     */
    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PictureTagLayout(Context context) {
        super(context, null);
    }

    private void init() {
        mapArrayList = new ArrayList<>();
        pictureTagLayoutHandler = new PictureTagLayoutHandler(this);

        this.setOnTouchListener(this);
    }

    /**
     * While this is false every touch is ignored, yet onTouch still consumes it.
     */
    public void setSignSwitch(boolean isOpenSign) {
        this.isOpenSign = isOpenSign;
    }

    public boolean isEditSign() {
        return isEditSign;
    }

    /**
     * Set to true internally whenever a mark is added or dragged; only callers set it back to
     * false.
     */
    public void setEditSign(boolean editSign) {
        isEditSign = editSign;
    }

    /**
     * Returns true for every event, so the layout consumes all touches even when marking is off.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isOpenSign){
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:

                    // Selection and tap state from the previous gesture must be cleared before
                    // hit-testing the new down point.
                    touchView=null;
                    if(clickView!=null) {
                        clickView=null;
                    }

                    startX=(int)event.getX();
                    startY=(int)event.getY();

                    // On a hit, hasView has already set touchView and brought it to front; on a
                    // miss a new mark is created at the touch point.
                    if(hasView(startX, startY)){
                        startTouchViewLeft=touchView.getLeft();
                        startTouchViewTop=touchView.getTop();

                    }else{
                        setEditSign(true);

                        addItem(startX, startY);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging runs on every move event; moveView does nothing when the down
                    // landed on empty space.
                    moveView((int) event.getX(),(int) event.getY());

                    int moveX=(int) event.getX();
                    int moveY=(int) event.getY();
                    // Example: a down at (100,100) and a move to (107,101) give dx 7 > 5, so
                    // pending handler messages are dropped.
                    if(Math.abs(moveX-startX)>CLICKRANGE || Math.abs(moveY-startY)>CLICKRANGE){
                        pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    int upX=(int) event.getX();
                    int upY=(int) event.getY();

                    // This test is strict < 5 while the move test is > 5, so an offset of exactly
                    // 5 px neither drops messages nor counts as a tap.
                    if(touchView!=null && Math.abs(upX-startX)<CLICKRANGE && Math.abs(upY-startY)<CLICKRANGE){
                        clickView=touchView;
                    }
                    pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                    break;
                default:
                    break;
            }



        }
        return true;
    }

    /**
     * Holds the layout only through a weak reference, so queued messages do not keep the view
     * alive.
     */
    private static class PictureTagLayoutHandler extends Handler {
        WeakReference<PictureTagLayout> pictureTagLayoutWeakReference ;

        private PictureTagLayoutHandler(PictureTagLayout pictureTagLayout) {
            pictureTagLayoutWeakReference = new WeakReference<>(pictureTagLayout) ;
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 2005:
                    PictureTagLayout pictureTagLayout = pictureTagLayoutWeakReference.get() ;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Shows the confirmation only when the context is an Activity; the confirm handler reads
     * touchView at click time, so it deletes whatever child is selected when the user confirms.
     */
    private void longPressedDeleteDialog(){
        if(mContext != null && mContext instanceof Activity) {
            DialogUtils.deleteDialog(mContext, "确定删除标记吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if(touchView == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    // The tag is the UUID set in addItem; without it no entry can be matched, so
                    // nothing is removed.
                    String uu_id = (String) touchView.getTag();
                    if(TextUtils.isEmpty(uu_id)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    if(mapArrayList == null || mapArrayList.size() == 0) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    //now remove it.
                    Iterator<HashMap<String, String>> iterator = mapArrayList.iterator();
                    // Removes every entry whose point_id equals the tag, then removes the view
                    // itself, keeping the list and the children in step.
                    while (iterator.hasNext()){
                        HashMap<String, String> map = iterator.next();
                        if(map.get("point_id").equals(uu_id)) {
                            iterator.remove();
                        }
                    }

                    removeView(touchView);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 添加到可拖动组件容器中
     */
    public void addItem(int x, int y) {
        // Adding is allowed while the list holds four or fewer entries, so the fifth mark is the
        // last one accepted.
        if(mapArrayList!=null && mapArrayList.size() <= 4){

            RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            View signView;
            // Example with width 1000: x 700 is past the midpoint, so leftMargin is 700 - 26 =
            // 674; x 300 gives 300 - 13 = 287. getViewWidth returns the raw 26, not the
            // dp-converted size.
            if (x > (this.getWidth()*0.5)) {
                params.leftMargin = x - PictureTagSignView.getViewWidth();

                signView = new PictureTagSignView(getContext(), PictureTagSignView.Direction.Left);

            }else{
                params.leftMargin = x - (PictureTagSignView.getViewWidth() / 2);
                signView = new PictureTagSignView(getContext(), PictureTagSignView.Direction.Left);

            }
            // The top follows the touch y, then is clamped: below 0 becomes 0, and if y plus twice
            // the view height passes the bottom it becomes height minus 60. Example: height 800
            // and y 760 give 760 + 52 = 812 > 800, so top is 740.
            params.topMargin = y ;

            if (params.topMargin < 0) {
                params.topMargin = 0 ;
            }else if (params.topMargin + (PictureTagSignView.getViewHeight() * 2) > this.getHeight()) {
                params.topMargin = this.getHeight() - 60;
            }

            // The random UUID links the view tag to the list entry; the entry stores the raw touch
            // point, not the margins.
            String uu_id = UUID.randomUUID().toString();
            addPoint(uu_id, x , y);
            signView.setTag(uu_id);
            addView(signView, params);
        }
    }

    /**
     * 移动
     */
    private void moveView(int x,int y) {

            // Only a selected child moves; new margins follow the addItem rules, and a margin that
            // would push the view past either edge keeps the view's current left or top instead.
            if (touchView != null){
                setEditSign(true);

                RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                if (x > (this.getWidth()*0.5)) {
                    params.leftMargin = x - PictureTagSignView.getViewWidth();
                }else{
                    params.leftMargin = x - PictureTagSignView.getViewWidth() / 2;
                }
                params.topMargin = y ;
                if (params.topMargin < 0) {
                    params.topMargin = 0 ;
                }else if (params.topMargin + (PictureTagSignView.getViewHeight() * 2)> this.getHeight()) {
                    params.topMargin = this.getHeight() - 60;
                }
                Log.i("touchView->", "x:"+ x + "/n y:" + y);
                Log.i("touchView->", "startX:"+ startX + "/n startY:" + startY);
                Log.i("touchView->", "startTouchViewLeft:"+ startTouchViewLeft + "/n startTouchViewTop:" + startTouchViewTop);


                // Example: width 1000, view width 80 and x 1050 give leftMargin 1024; 1024 + 80 >
                // 1000, so the old left is kept.
                if (params.leftMargin < 0 || params.leftMargin + touchView.getWidth() > this.getWidth()) {
                    params.leftMargin = touchView.getLeft();
                }
                if (params.topMargin < 0 || params.topMargin + touchView.getHeight() > this.getHeight()) {
                    params.topMargin = touchView.getTop();
                }

                // getX and getY are read before setLayoutParams, so the stored point is the view's
                // current laid-out position, with 26 added on x, not the new margins.
                String uu_id = (String) touchView.getTag();
                //由于PictureTagSignView宽度计算
                updatePoint(uu_id, (int)touchView.getX() + PictureTagSignView.getViewWidth(), (int)touchView.getY());
                touchView.setLayoutParams(params);
            }
    }

    /**
     * 判断点是否在容器中的某一view中
     * @return boolean
     */
    private boolean hasView(int x, int y) {
        // Tests children in index order and picks the first whose box contains the point;
        // bringToFront then moves it to the end of the child list so it draws above the others.
        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);
            int childViewLeft = (int) childView.getX();
            int childViewTop = (int) childView.getY();
            int childViewRight = childView.getRight();
            int childViewBottom = childView.getBottom();
            Rect rect = new Rect(childViewLeft, childViewTop,
                    childViewRight, childViewBottom);
            boolean isContainPoint = rect.contains(x, y);
            if (isContainPoint) {
                touchView = childView;
                touchView.bringToFront();
                return true;
            }
        }
        // A miss clears the selection, so moveView and the delete dialog then act on nothing.
        touchView = null;
        return false;
    }

    /**
     * Undoes the newest list entry by removing it, after which deletItem removes any child whose
     * box contains that entry's stored point. Missing coordinates stay 0, and deletItem skips a 0
     * coordinate, so in that case only the entry goes.
     */
    public void backLastTimeClickTask() {
        if(mapArrayList != null && mapArrayList.size() > 0) {
            //remove last cause.
            String xStr = mapArrayList.get(mapArrayList.size() - 1).get("x_point");
            String yStr = mapArrayList.get(mapArrayList.size() - 1).get("y_point");

            int xInt = 0 ;
            int yInt = 0 ;

            if(!TextUtils.isEmpty(xStr)) {
                xInt = Integer.parseInt(xStr);
            }
            if(!TextUtils.isEmpty(yStr)) {
                yInt = Integer.parseInt(yStr);
            }

            mapArrayList.remove(mapArrayList.size() - 1);

            deletItem(xInt, yInt);
        }

    }

    /**
     * 重置标记
     */
    public void resetOperation() {
        // Removes the children at each stored point, then empties the list; an empty list returns
        // at once.
        if(mapArrayList == null || mapArrayList.size() == 0) return;
        if((mapArrayList != null && mapArrayList.size() > 0)) {
            for(int i = 0; i < mapArrayList.size(); i++) {
                String xStr = mapArrayList.get(i).get("x_point");
                String yStr = mapArrayList.get(i).get("y_point");

                int xInt = 0 ;
                int yInt = 0 ;

                if(!TextUtils.isEmpty(xStr)) {
                    xInt = Integer.parseInt(xStr);
                }
                if(!TextUtils.isEmpty(yStr)) {
                    yInt = Integer.parseInt(yStr);
                }

                deletItem(xInt, yInt);
            }

            clearPoints();
        }

    }

    /**
     * Removes every child whose box, built as in hasView, contains the point; an x or y of 0
     * removes nothing.
     */
    private void deletItem(int x, int y) {
        if (x == 0 || y == 0) {
            return ;
        }

        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);
            int childViewLeft = (int) childView.getX();
            int childViewTop = (int) childView.getY();
            int childViewRight = childView.getRight();
            int childViewBottom = childView.getBottom();
            Rect rect = new Rect(childViewLeft, childViewTop,
                    childViewRight, childViewBottom);
            boolean isContainPoint = rect.contains(x, y);
            if (isContainPoint) {
                removeView(childView);
            }
        }
    }

    /**
     * 添加点
     */
    private void addPoint(String uu_id, int x, int y) {
        // Coordinates are stored as decimal strings, so readers parse them back with
        // Integer.parseInt.
        HashMap<String, String> map = new HashMap<>();
        map.put("point_id", uu_id);
        map.put("x_point", ""+ x);
        map.put("y_point", ""+ y);

        mapArrayList.add(map);
    }

    /**
     * 更新点
     */
    private void updatePoint(String uu_id, int x, int y) {
        // Updates every entry with the given id; entries without a point_id are skipped, and an
        // unknown id changes nothing.
        if(TextUtils.isEmpty(uu_id)) {
            return;
        }

        if(mapArrayList != null && mapArrayList.size() != 0) {
            for(int i = 0; i < mapArrayList.size(); i++) {
                String uuid = mapArrayList.get(i).get("point_id");
                if(TextUtils.isEmpty(uuid)) {
                    continue;
                }
                if(uuid.equals(uu_id)) {
                    mapArrayList.get(i).put("x_point",""+x);
                    mapArrayList.get(i).put("y_point",""+y);
                }
            }
        }
    }

    /**
     * Returns the layout's own list, not a copy, so caller changes affect later undo and reset.
     */
    public ArrayList<HashMap<String, String>> getPoints() {
        return mapArrayList;
    }

    /**
     * Clears the old list before replacing it, so a list obtained earlier from getPoints is
     * emptied too; an empty list is left in place.
     */
    public void clearPoints() {
        if(mapArrayList != null && mapArrayList.size() > 0) {
            mapArrayList.clear();
            mapArrayList = null;
            mapArrayList = new ArrayList<>();
        }
    }

    /**
     * try to combine.
     */
    private void createImage(int xLeft, int yTop) {
        // For each child, decodes the photo at a fixed path, draws the mark at the child's
        // position with createSignBitmap and saves the result as test.jpg under Path, creating the
        // directory first.
        for (int i = 0; i < this.getChildCount(); i++) {
            View childView = this.getChildAt(i);

            int childViewLeft = (int) childView.getX();
            int childViewTop = (int) childView.getY();
            int childViewRight = childView.getRight();
            int childViewBottom = childView.getBottom();
            Rect rect = new Rect(childViewLeft, childViewTop,
                    childViewRight, childViewBottom);

            String filePath = "/storage/sdcard0/.OpenPlatFrom/attachment/0522132748.jpg";

            //get source.
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath, options);
            //new combine.
            Bitmap newBitmap = createSignBitmap(mContext, bitmap,  (int) childView.getX(), (int) childView.getY(), rect);
            File file = new File(Path);
            if (!file.exists()) {
                file.mkdirs();
            }

            String filename = file+"/test.jpg";
            BitmapUtils.saveBitmapToSDCard(newBitmap, filename);

            File file1 = new File(filename);

        }

    }

    /**
     * Returns null when MemoryUtils.isUnAvailable(context, 50) is true or the source is null.
     * Otherwise it draws the source into a new ARGB_8888 bitmap of the same size, then draws the
     * mark resource unscaled at destLeft, destTop.
     */
    public static Bitmap createSignBitmap(Context context, Bitmap srcBitmap, int destLeft, int destTop, Rect destRect) {
        if (MemoryUtils.isUnAvailable(context, 50))
            return null;

        if (srcBitmap == null)
            return null;

        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(srcBitmap, 0, 0, null);
        Bitmap signBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);
        canvas.drawBitmap(signBitmap, destLeft, destTop, null);
        canvas.save();
        canvas.restore();

        return newBitmap;
    }

    /**
     * Same composition for several points, without the memory check; each point's x and y become
     * the mark's top-left in source bitmap pixels. Example: point (100, 40) with a 52 px square
     * mark draws into Rect(100, 40, 152, 92). A null or empty list returns a plain copy.
     */
    public static Bitmap createSignBitmap2(Context context, Bitmap srcBitmap, List<CameraBean.PointBean> pointBeanList) {

        if (srcBitmap == null)
            return null;

        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        canvas.drawBitmap(srcBitmap, 0, 0, null);
        if(pointBeanList != null && pointBeanList.size() > 0) {
            for (int i = 0; i < pointBeanList.size(); i++) {
                int destLeft = pointBeanList.get(i).getxPoint();
                int destTop = pointBeanList.get(i).getyPoint();
                Bitmap signBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);

                canvas.drawBitmap(signBitmap, null, new Rect(destLeft, destTop, destLeft + signBitmap.getWidth(), destTop + signBitmap.getHeight()), null);

            }
        }


        canvas.save();
        canvas.restore();
        return newBitmap;

    }

}
