/*
 * Lists headband devices found by a single scan started in onCreate, and switches a device's
 * connection when its row is tapped. Connected devices are disconnected through the shared
 * CIMSmartManager, and other devices are connected through BluetoothDataManage. The activity
 * registers as a BluetoothDataManage callback in onCreate and unregisters in onDestroy. Connection
 * changes arrive through that callback and redraw every row. Each row reads its connected state
 * live from CIMSmartManager when it is bound. Subclasses can change the scanned device type and
 * the title.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cim.smart.library.CIMSmartManager;
import com.cim.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.cim.smart.library.info.CIMDevice;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.utils.BluetoothDataManage;
import com.ralbedor.healthserviceresident.utils.ToastUtil;
import com.ralbedor.healthserviceresident.vo.BTDeviceDetailsBean;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙头戴设备列表：打开时搜索附近的设备，点一台连接，点已连接的断开；开关是断开提示通知，开启时
 * 首页显示设备的实时数据。
 */
public class BluetoothDeviceListActivity extends BaseCompatActivity implements BluetoothDataManage.IHbUpdateDataCallback {
    /**
     * The adapter holds this same list object, so scan results replace its contents in place and
     * the field is never reassigned.
     */
    private final List<CIMDevice> devices = new ArrayList<>();
    private CommonAdapter<CIMDevice> adapter;
    private TextView tvScanState;

    /** 要搜索的设备类型 */
    protected int getDeviceType() {
        // Passed to startScan in onCreate; a subclass overrides it to search for another device
        // type.
        return CIMDevice.TYPE_HEADBAND;
    }

    /**
     * Shown as the toolbar title in onCreate; subclasses override it together with getDeviceType.
     */
    protected String getTitleText() {
        return "蓝牙头戴设备";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getTitleText());
        tvScanState = (TextView) findViewById(R.id.tv_scan_state);

        final BluetoothDataManage manage = BluetoothDataManage.getInstance();
        CompoundButton swExitNotice = (CompoundButton) findViewById(R.id.sw_exit_notice);
        // The switch is on only when the stored value is exactly "开启"; an unset or any other value
        // shows it off. The state is set before the listener is attached, so setup does not write
        // the stored value back.
        swExitNotice.setChecked("开启".equals(manage.getBluetoothCustomProterty(BluetoothDataManage.KEY_EXIT_NOTICE)));
        swExitNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                manage.setBluetoothCustomProterty(BluetoothDataManage.KEY_EXIT_NOTICE, checked ? "开启" : "关闭");
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<CIMDevice>(this, R.layout.listitem_device, devices) {
            @Override
            protected void convert(ViewHolder holder, CIMDevice device, int position) {
                holder.setText(R.id.tv_device_name, device.getDeviceName());
                holder.setText(R.id.tv_device_mac, device.getDeviceMacAddress());
                // The state is queried by MAC address on each bind, so notifyDataSetChanged alone
                // is enough to refresh the labels.
                holder.setText(R.id.tv_device_state, isConnected(device) ? "已连接" : "未连接");
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes devices, which is the adapter's own list, so the row and the
                // device always match.
                CIMDevice device = devices.get(position);
                if (isConnected(device)) {
                    // Neither branch updates the row here; the new state shows only when
                    // refreshConnectStateCallback redraws the list.
                    cimSmartManager().disConnectDevice(device.getDeviceMacAddress());
                } else {
                    manage.connectDevice(device);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // Must be matched by the removal in onDestroy, or the manager keeps calling back into a
        // finished activity.
        manage.addIHbUpdateDataCallback(this);

        tvScanState.setText("正在搜索设备…");
        // Scans once per onCreate; the callback replaces the whole list with the devices found.
        cimSmartManager().startScan(getDeviceType(), new CIMSmartManager.ScanCallback() {
            @Override
            public void onScanFinished(List<CIMDevice> found) {
                devices.clear();
                devices.addAll(found);
                adapter.notifyDataSetChanged();
                // For example, 3 devices found gives "找到3台设备，点击连接或断开", and an empty result gives
                // "未找到设备".
                tvScanState.setText(found.isEmpty() ? "未找到设备" : "找到" + found.size() + "台设备，点击连接或断开");
            }
        });
    }

    /**
     * Returns the single manager owned by MyApplication. It is static so that isConnected can use
     * it from inside the adapter.
     */
    private static CIMSmartManager cimSmartManager() {
        return MyApplication.newInstance().getCimSmartManager();
    }

    /**
     * A device counts as connected when the manager reports its MAC address as connected; the
     * device object itself is not consulted.
     */
    private static boolean isConnected(CIMDevice device) {
        return cimSmartManager().isConnected(device.getDeviceMacAddress());
    }

    /**
     * Redraws all rows rather than one, because each row's label is read live. Any state other
     * than STATE_CONNECTED is announced as "已断开".
     */
    @Override
    public void refreshConnectStateCallback(CIMDevice device, int state) {
        adapter.notifyDataSetChanged();
        ToastUtil.showShortToast((state == CIMSmartManager.STATE_CONNECTED ? "已连接" : "已断开") + device.getDeviceName());
    }

    /**
     * Device property updates are not shown on this page.
     */
    @Override
    public void setDevicePropertyCallBack(CIMDevice device, HbUpdateStateData data) {
    }

    /**
     * Live measurement data is not shown on this page.
     */
    @Override
    public void setConventionalData(CIMDevice device, BTDeviceDetailsBean bean) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the callback that was added in onCreate.
        BluetoothDataManage.getInstance().removeIHbUpdateDataCallback(this);
    }
}
