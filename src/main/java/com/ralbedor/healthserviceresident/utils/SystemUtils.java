package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.iflytek.uaac.activity.UaacLoginActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 系统相关的工具
 */
public class SystemUtils<T> {

    /**
     * 把对象中非空的字段按字段名排序拼成 name=value&amp;name=value，用于签名摘要
     */
    public String reflect(T bean) throws IllegalAccessException {
        Map<String, String> values = new TreeMap<>();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(bean);
                if (value != null && !values.containsKey(field.getName())) {
                    values.put(field.getName(), value.toString());
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 打开统一认证登录页，当前页面不关闭
     */
    public static void uaacLoginNoFinish(Activity activity) {
        activity.startActivity(new Intent(activity, UaacLoginActivity.class));
    }

    /** 高德地图 */
    public static final String MAP_AMAP = "高德地图";
    /** 百度地图 */
    public static final String MAP_BAIDU = "百度地图";
    /** 腾讯地图 */
    public static final String MAP_TENCENT = "腾讯地图";

    private static final String[][] MAP_APPS = {
            {MAP_AMAP, "com.autonavi.minimap"},
            {MAP_BAIDU, "com.baidu.BaiduMap"},
            {MAP_TENCENT, "com.tencent.map"}};

    /** 权限获得后的回调 */
    public interface IPermissionGranted {
        void permissionGranted();
    }

    private IPermissionGranted iPermissionGranted;

    public void setiPermissionGranted(IPermissionGranted iPermissionGranted) {
        this.iPermissionGranted = iPermissionGranted;
    }

    /**
     * 申请一项运行时权限；已有或获得后调用 {@link IPermissionGranted}，被拒绝时提示
     */
    public void requestPermission(Activity activity, String permission) {
        if (checkPermission(activity, permission) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (iPermissionGranted != null) {
                iPermissionGranted.permissionGranted();
            }
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permission = permission;
        fragment.callback = iPermissionGranted;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, PermissionFragment.TAG + permission).commitAllowingStateLoss();
    }

    /**
     * 不显示界面的 Fragment：替调用者发出权限申请并接收结果
     */
    public static class PermissionFragment extends Fragment {
        static final String TAG = "SystemUtils.permission:";
        private static final int REQUEST_CODE = 0x5e;
        String permission;
        IPermissionGranted callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permission == null) {
                // 重建后已无调用者，直接移除
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(new String[]{permission}, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted && callback != null) {
                callback.permissionGranted();
            } else if (!granted) {
                ToastUtil.showShortToast("未获得所需权限，请在系统设置中开启");
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /**
     * @return 是否已有该权限
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 定位服务（GPS 或网络定位）是否打开
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftInputFromWindow(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @return 去掉重复项（保留第一次出现的顺序）后的新列表
     */
    public static List<String> removeDuplicate(List<String> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * 去掉重复的对象：非空字段都相同（{@link #reflect} 的结果相同）即为重复，保留第一个
     */
    public List<T> removeDuplicateWithT(List<T> list) {
        Map<String, T> unique = new LinkedHashMap<>();
        for (T bean : list) {
            String key;
            try {
                key = bean == null ? "null" : bean.getClass().getName() + ":" + reflect(bean);
            } catch (IllegalAccessException e) {
                key = String.valueOf(System.identityHashCode(bean));
            }
            if (!unique.containsKey(key)) {
                unique.put(key, bean);
            }
        }
        return new ArrayList<>(unique.values());
    }

    /**
     * @return 已安装的地图应用名（高德、百度、腾讯，按此顺序以 "," 连接），都没有时为 ""
     */
    public static String getMapAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        StringBuilder sb = new StringBuilder();
        for (String[] app : MAP_APPS) {
            try {
                pm.getPackageInfo(app[1], 0);
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(app[0]);
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return sb.toString();
    }

    /**
     * 用地图应用导航到目的地。只有一个地图应用时直接打开，多个时先让用户选。
     *
     * @param mapName   {@link #getMapAppName} 的结果
     * @param latitude  目的地纬度（GCJ-02）
     * @param longitude 目的地经度（GCJ-02）
     * @param placeName 目的地名称
     */
    public static void showChooseMapDialog(String mapName, final Activity activity, final double latitude,
                                           final double longitude, final String placeName) {
        if (mapName == null || mapName.isEmpty()) {
            ToastUtil.showLongToast("请先安装百度地图或高德地图！");
            return;
        }
        final String[] names = mapName.split(",");
        if (names.length == 1) {
            openMap(activity, names[0], latitude, longitude, placeName);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择地图")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openMap(activity, names[which], latitude, longitude, placeName);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * @return 打开该地图应用驾车导航的 Intent，不认识的名字为 null
     */
    public static Intent getMapIntent(String mapName, double latitude, double longitude, String placeName) {
        String name = Uri.encode(placeName == null ? "" : placeName);
        String uri;
        String pkg;
        if (MAP_AMAP.equals(mapName)) {
            pkg = "com.autonavi.minimap";
            uri = "androidamap://route?sourceApplication=healthserviceresident&dlat=" + latitude + "&dlon=" + longitude
                    + "&dname=" + name + "&dev=0&t=0";
        } else if (MAP_BAIDU.equals(mapName)) {
            pkg = "com.baidu.BaiduMap";
            uri = "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:" + name
                    + "&coord_type=gcj02&mode=driving";
        } else if (MAP_TENCENT.equals(mapName)) {
            pkg = "com.tencent.map";
            uri = "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latitude + "," + longitude
                    + "&referer=healthserviceresident";
        } else {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        return intent;
    }

    private static void openMap(Activity activity, String mapName, double latitude, double longitude, String placeName) {
        Intent intent = getMapIntent(mapName, latitude, longitude, placeName);
        if (intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showLongToast("无法打开" + mapName);
        }
    }
}
