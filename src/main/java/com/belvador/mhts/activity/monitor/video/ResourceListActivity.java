/*
 * Browses a resource tree one level at a time. pResType is 3 at the top, 1 after a ControlUnitInfo
 * click and 2 after a RegionInfo click; with the stored node ids it decides what ResourceControl
 * is asked for. Every request runs on a new thread. ResourceControl answers through onMsg, which
 * wraps the id and data in a Message for MsgHandler, so refreshResList or onGetResListFailed run
 * on the main thread. The back button and the back key run the same steps to climb one level or
 * finish.
 */
package com.belvador.mhts.activity.monitor.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;
import com.belvador.mhts.R;
import com.belvador.mhts.activity.basic.BaseActivity;
import com.belvador.mhts.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：点击资源树的控制单元，进行下一层数据拉取与展示
 */

public class ResourceListActivity extends BaseActivity implements MsgCallback, AdapterView.OnItemClickListener{

    /**
     * Starts at 3 so that the request made from onCreate asks for the top level.
     */
    private int pResType = 3;           //3：代表父节点，1：代表控制单元，2：代表监控点
    /**
     * Stays 0 until a second control unit level is entered; back navigation uses 0 to tell the
     * first control unit level from a deeper one.
     */
    private int pCtrlUnitId = 0;        //点击区域时的数据
    /**
     * 0 means no control unit has been entered yet; the first ControlUnitInfo click stores its id
     * here, and back navigation returns to it.
     */
    private int pFatherId = 0;          //点击区域时的数据
    private String Father_name = "";    //父节点名称
    private int pRegionId = 0;
    private String CtrlUnit_name;       //控制单元名称
    private String Region_name;         //监控点名称
    private TextView title_str_tv;      //标题栏tv
    /**
     * Handed to the adapter once; later results replace the shown list through mAdapter.setData.
     */
    private List mList;                 //listview数据集
    private ResourceListAdapter mAdapter;
    private ResourceControl rc;
    private MsgHandler handler;
    private ResourceListActivity _this;
    private ListViewForScrollView resourceListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resource_list_activity);
        _this = this;
        resourceListView = (ListViewForScrollView) findViewById(R.id.ctrlunit_list);
        resourceListView.setOnItemClickListener(this);
        mList = new ArrayList<>();
        handler = new MsgHandler();
        // The callback must be set before reqResList runs, or results would not reach onMsg.
        rc = new ResourceControl();
        rc.setCallback(this);
        initData();
        mAdapter = new ResourceListAdapter(this, mList);
        resourceListView.setAdapter(mAdapter);
        reqResList();
    }

    private void initData(){
        title_str_tv = (TextView) findViewById(R.id.title_str_tv);

        ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: at the top, clicking unit 5 sets pFatherId=5 and pResType=1, and
                // clicking unit 8 sets pCtrlUnitId=8. Back lists unit 5 again and clears
                // pCtrlUnitId. A second back sees pCtrlUnitId 0, so it resets to type 3 and
                // pFatherId 0 and requests id 0. A third back finishes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int pId=0;
                        if(1 == pResType){
                            if(0==pCtrlUnitId){
                                pResType=3;
                                pFatherId=0;
                                rc.reqResList(pResType,pId);
                            }else{
                                pResType=1;
                                pId = pFatherId;
                                pCtrlUnitId =0;
                                rc.reqResList(pResType,pId);
                            }
                        }else{
                            finish();
                        }
                    }
                }).start();
            }
        });
    }

    private void reqResList() {

        // The dialog is dismissed by refreshResList or onGetResListFailed once MsgHandler gets the
        // result.
        showRunDialog();
        dialog.setTitle("数据获取中");
        if (1 == pResType){
            title_str_tv.setText(CtrlUnit_name);
        }else if(2 == pResType){
            title_str_tv.setText(Region_name);
        }else if(3 == pResType){
            title_str_tv.setText("视频监控系统");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This method is only called from onCreate, where pResType is 3, so id 0 asks for
                // the top level.
                int pId = 0;

                rc.reqResList(pResType,pId);
            }
        }).start();
    }

    private void onGetResListFailed() {
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        // The toast text is formatted with UIUtil.getErrorDesc.
        UIUtil.showToast(this, getString(R.string.fetch_reslist_failed, UIUtil.getErrorDesc()));
    }

    /**
     * Reached on the main thread through MsgHandler. A null list only shows a tip, and the
     * previous list and title remain. An empty list is shown with the tip, so the list is the
     * level just entered.
     */
    private void refreshResList(List data) {
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        if (null != data) {
            UIUtil.showToast(this, data.isEmpty() ? R.string.no_data_tip : R.string.fetch_resource_suc);
            if (1 == pResType) {
                // At the first control unit level the title is the name saved in Father_name; one
                // level deeper it is CtrlUnit_name.
                if (0 == pCtrlUnitId) {
                    title_str_tv.setText(Father_name);
                } else {
                    title_str_tv.setText(CtrlUnit_name);
                }
            } else if (2 == pResType) {
                title_str_tv.setText(Region_name);
            } else {
                title_str_tv.setText("视频监控系统");
            }
            mAdapter.setData(data);
        } else {
            UIUtil.showToast(this, R.string.no_data_tip);
        }
    }

    @Override
    public void onMsg(int msgId, Object data) {
        // rc.reqResList is called on worker threads here, so the result is handed to MsgHandler.
        // That handler was created in onCreate and runs its messages on the main thread, which the
        // view updates need.
        Message msg = Message.obtain();
        msg.what = msgId;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Object itemData = mAdapter.getItem(position);
        // Only control unit clicks show the loading dialog; region clicks load without one.
        if (itemData instanceof ControlUnitInfo) {
            showRunDialog();
            dialog.setTitle("数据获取中");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int pId = 0;
                //点击区域时的id为pCtrlUnitId和pFatherId，当点击某区域时，若pFatherId为0无值的则为首次请求区域
                if (itemData instanceof ControlUnitInfo) {
                    ControlUnitInfo info = (ControlUnitInfo) itemData;
                    pResType = 1;               //父节点类型为区域，为下一层请求提供参照
                    // The SDK id string must be numeric, or parseInt throws.
                    pId = Integer.parseInt(info.getControlUnitID());
                    // The first click records the entry node used by back navigation; later clicks
                    // only record the current control unit.
                    if (0 == pFatherId) {         //当已点击区域控件的id无值的为首次请求
                        pFatherId = pId;        //点击区域时的id赋值
                        Father_name = info.getName();   //传给列表顶部的区域名称数据
                    } else {                            //当已点击区域控件的id有值的为非首次请求
                        pCtrlUnitId = pId;              //传给列表顶部的控制单元名称数据
                        CtrlUnit_name = info.getName();
                    }
                    rc.reqResList(pResType,pId);
                }
                if (itemData instanceof RegionInfo) {
                    RegionInfo info = (RegionInfo) itemData;
                    pResType = 2;
                    pId = Integer.parseInt(info.getRegionID());
                    pRegionId = pId;
                    Region_name = info.getName();
                    rc.reqResList(pResType,pId);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private final class MsgHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each listed success id refreshes the list and each listed failure id shows the error
            // toast; any other id is ignored.
            switch (msg.what) {
                case MsgIds.GET_C_F_NONE_SUC:
                case MsgIds.GET_SUB_F_C_SUC:
                case MsgIds.GET_SUB_F_R_SUC:
                    refreshResList((List) msg.obj);
                    break;

                case MsgIds.GET_C_F_NONE_FAIL:
                case MsgIds.GET_CU_F_CU_FAIL:
                case MsgIds.GET_R_F_C_FAIL:
                case MsgIds.GET_C_F_C_FAIL:

                case MsgIds.GET_SUB_F_C_FAIL:

                case MsgIds.GET_R_F_R_FAIL:
                case MsgIds.GET_C_F_R_FAIL:
                case MsgIds.GET_SUB_F_R_FAILED:
                    onGetResListFailed();
                    break;

            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same steps as the back button. The key is consumed by returning true, so the
                // screen closes only through the finish call at a level other than 1.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int pId=0;
                        if(1 == pResType){
                            if(0==pCtrlUnitId){
                                pResType=3;
                                pFatherId=0;
                                rc.reqResList(pResType,pId);
                            }else{
                                pResType=1;
                                pId = pFatherId;
                                pCtrlUnitId =0;
                                rc.reqResList(pResType,pId);
                            }
                        }else{
                            finish();
                        }
                    }
                }).start();
                return true;

        default:
            return super.onKeyDown(keyCode, event);
        }

    }
}
