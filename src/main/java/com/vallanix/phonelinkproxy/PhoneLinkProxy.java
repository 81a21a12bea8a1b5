/*
 * Wraps a bound Android service behind one process-wide object. bindServiceAddListener stores a
 * context and a listener, then binds by explicit action and component. The ServiceConnection
 * callback turns the returned binder into an IPhoneLink stub and tells the listener. Each remote
 * call first passes checkConnect, which forwards only while connected and otherwise starts another
 * bind and lets the call fall back. RemoteExceptions are caught and printed, so callers get a
 * default value (null, false, -1 or a type constant) instead of an exception. A death recipient
 * linked on connect drops the stub and rebinds when the service dies, and unBindService unlinks it
 * so no rebind follows.
 */
package com.vallanix.phonelinkproxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Map;

/**
 * @Description: 投屏客户端
 */
public class PhoneLinkProxy implements PhoneLinkConstants {
    private static final String TAG = "PhoneLinkProxy";
    /**
     * Action, package and class together describe the service. bindService rejects implicit
     * intents on current Android, so setClassName with these two values is what lets the bind
     * resolve.
     */
    private static final String SERVER_ACTION = "com.vallanix.action.PhoneLinkService";
    private static final String SERVER_PACKAGE = "com.vallanix.phonelink";
    private static final String SERVER_CLASS = "com.vallanix.phonelink.PhoneLinkService";
    /**
     * Created lazily by getInstance and never reset, so the stored context, listener and stub
     * outlive any single bind and are shared by every caller in the process.
     */
    private static PhoneLinkProxy instance = null;
    /**
     * Remote stub. It is null until onServiceConnected runs, and null again after a disconnect, a
     * binder death or unBindService. The forwarding methods dereference it only after checkConnect
     * has returned true.
     */
    private IPhoneLink iPhoneLink = null;
    /**
     * Set true only after a non-null IPhoneLink is obtained, and cleared on onServiceDisconnected
     * and unBindService.
     * binderDied leaves it as it is and nulls iPhoneLink instead, which is why checkConnect tests
     * both.
     */
    private boolean isConnect = false;
    /**
     * Set by bindServiceAddListener and reused by connectService for every later rebind, including
     * those started from checkConnect and binderDied. unBindService takes its own context argument
     * and does not clear this one.
     */
    private Context context = null;

    /**
     * Reached only from serviceConnection. binderDied does not call it, so a death is reported to
     * the client only if Android also delivers onServiceDisconnected.
     */
    private ServiceConnectListener connectListener = null;

    /**
     * Both callbacks are invoked from the ServiceConnection methods, which Android delivers on the
     * main thread.
     */
    public interface ServiceConnectListener {
        void onServiceConnected();

        void onServiceDisConnected();
    }

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private PhoneLinkProxy() {

    }

    /**
     * Synchronized so that two threads making the first call cannot each create their own
     * instance.
     */
    public synchronized static PhoneLinkProxy getInstance() {
        if (instance == null) {
            instance = new PhoneLinkProxy();
        }
        return instance;
    }

    /**
     * 客户端绑定服务并添加监听
     *
     * @param context 客户端上下文对象
     * @param listen  监听服务连接的对象
     */
    public void bindServiceAddListener(Context context, ServiceConnectListener listen) throws Exception {
        Log.d(TAG, "bindServiceAddListener: ");
        // Both arguments are required. A null for either throws a plain Exception before any field
        // changes, so a failed call leaves the previous context and listener in place.
        if (context != null) {
            if (listen != null) {
                Log.d(TAG, "Client Package: " + context.getPackageName());
                // Stored before connectService runs, because that method reads the fields rather
                // than these arguments.
                this.context = context;
                this.connectListener = listen;
                connectService();
            } else {
                throw new Exception("connectListener is null");
            }
        } else {
            throw new Exception("context is null");
        }
    }

    /**
     * 客户端绑定投屏服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // asInterface wraps the binder as an IPhoneLink. If the result is null, isConnect stays
        // false, so later calls keep failing checkConnect and keep asking for a new bind.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected: ");
            iPhoneLink = IPhoneLink.Stub.asInterface(service);
            if (iPhoneLink == null) {
                Log.e(TAG, "Connect fail: Service is null ");
                return;
            }
            // Set before the listener runs, so calls the client makes from its onServiceConnected
            // callback already pass checkConnect.
            isConnect = true;
            if (connectListener != null) connectListener.onServiceConnected();
            try {
                if (iPhoneLink.asBinder() == null) {
                    return;
                }
                // Linking happens after the listener call. If the service has died in between,
                // linkToDeath throws RemoteException, which is only printed, and the death
                // recipient stays unlinked.
                iPhoneLink.asBinder().linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // isConnect is cleared before the listener runs. Calls made from the listener therefore
        // fail checkConnect and start a rebind, even though iPhoneLink is still set until the last
        // line.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected: ");
            isConnect = false;
            if (connectListener != null) connectListener.onServiceDisConnected();
            iPhoneLink = null;
        }
    };

    /**
     * The context check matters when a call reaches checkConnect before bindServiceAddListener has
     * run. It only logs and returns, so nothing is bound and the call gets its fallback value.
     */
    private void connectService() {
        Log.i(TAG, "connectService: ");
        if (context == null) {
            Log.e(TAG, "context is null");
            return;
        }
        if (serviceConnection == null) {
            Log.e(TAG, "serviceConnection is null");
            return;
        }
        Intent connectToServiceIntent = new Intent();
        connectToServiceIntent.setAction(SERVER_ACTION);
        connectToServiceIntent.setClassName(SERVER_PACKAGE, SERVER_CLASS);
        // BIND_AUTO_CREATE starts the service if it is not running. The result of bindService is
        // not checked. If the bind fails, onServiceConnected never runs, and each later call
        // returns its default and asks for the bind again here.
        context.bindService(connectToServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns true only when both the flag and the stub say connected. Otherwise it requests a
     * bind and returns at once, without waiting. Example: a getSerialNumber call made right after
     * bindServiceAddListener usually gets null, because the connection arrives asynchronously.
     * Calls made after onServiceConnected then succeed.
     */
    private boolean checkConnect() {
        if (isConnect && iPhoneLink != null) return true;
        Log.e(TAG, "checkConnect: is disconnect try connect");
        connectService();
        return false;
    }

    /**
     * Called on a binder thread when the service process dies. It unlinks itself, clears the stub
     * and binds again. It does not notify connectListener.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            // Returns early when unBindService or onServiceDisconnected has already cleared the
            // stub, so no rebind is started.
            if (iPhoneLink == null) {
                return;
            }
            if (iPhoneLink.asBinder() == null) {
                return;
            }
            iPhoneLink.asBinder().unlinkToDeath(deathRecipient, 0);
            iPhoneLink = null;
            // With the stub now null, checkConnect fails and each call asks for a bind until
            // onServiceConnected sets the stub again.
            connectService();
        }
    };

    /**
     * 客户端解绑投屏服务
     */
    public void unBindService(Context context) throws Exception {
        Log.d(TAG, "unBindService: ");
        // A null context throws and leaves the binding and all fields untouched.
        if (context != null) {
            Log.d(TAG, "Client Package: " + context.getPackageName());
            // Uses the caller's context, not the stored one. It must be the same context that made
            // the bind, or unbindService throws IllegalArgumentException because the connection is
            // not registered with it.
            context.unbindService(serviceConnection);
            // unbindService does not call onServiceDisconnected, so drop the binding here, or
            // binderDied would bind the service again after the client let it go.
            isConnect = false;
            // Unlinks while iPhoneLink still refers to the binder. Clearing iPhoneLink first would
            // leave the recipient linked and no longer reachable.
            if (iPhoneLink != null && iPhoneLink.asBinder() != null) {
                iPhoneLink.asBinder().unlinkToDeath(deathRecipient, 0);
            }
            iPhoneLink = null;
        } else {
            throw new Exception("context is null");
        }
    }

    /**
     * 注册车机状态监听器
     */
    public void registerVehicleStatusListener(VehicleStatusListener listen) {
        Log.d(TAG, "registerVehicleStatusListener");
        // As in the other void forwarding methods, a missing connection or a RemoteException is
        // dropped without a signal. The caller cannot tell whether registration happened; only the
        // two data-listener methods return a code.
        if (checkConnect()) {
            try {
                iPhoneLink.registerVehicleStatusListener(listen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取投屏同步数据
     */
    public PhoneLinkData getPhoneLinkData(int source) {
        // null stands for three cases: no connection, a failed transaction, or whatever the
        // service itself returns.
        Log.d(TAG, "getPhoneLinkData-source:" + source);
        if (checkConnect()) {
            try {
                return iPhoneLink.getPhoneLinkData(source);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 注册投屏同步数据监听器
     *
     * @return 0 成功，-1 未连接服务，-2 远程调用失败
     */
    public int registerPhoneLinkDataListener(int source, OnPhoneLinkDataListener.Stub listen) {
        // The listener is a Stub, so it is a local binder the service calls back into. A result of
        // -1 means checkConnect failed and has already requested a bind, so registration can be
        // repeated from ServiceConnectListener.onServiceConnected.
        Log.d(TAG, "registerPhoneLinkDataListener-source:" + source);
        if (checkConnect()) {
            try {
                iPhoneLink.registerPhoneLinkDataListener(source, listen);
                return 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                return -2;
            }
        }
        return -1;
    }

    /**
     * 解除投屏同步数据监听器注册
     *
     * @return 0 成功，-1 未连接服务，-2 远程调用失败
     */
    public int unRegisterPhoneLinkDataListener(int source, OnPhoneLinkDataListener.Stub listen) {
        // A result of -1 here means no request was sent, so the service may still hold the
        // listener from an earlier registration.
        Log.d(TAG, "unRegisterPhoneLinkDataListener-source:" + source);
        if (checkConnect()) {
            try {
                iPhoneLink.unRegisterPhoneLinkDataListener(source, listen);
                return 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                return -2;
            }
        }
        return -1;
    }

    /**
     * 解除车机状态监听器注册
     */
    public void unRegisterVehicleStatusListener(VehicleStatusListener listen) {
        Log.d(TAG, "unRegisterVehicleStatusListener");
        if (checkConnect()) {
            try {
                iPhoneLink.unRegisterVehicleStatusListener(listen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册按键监听器
     */
    public void registerKeyEventListener(KeyEventListener listen) {
        Log.d(TAG, "registerKeyEventListen");
        if (checkConnect()) {
            try {
                iPhoneLink.registerKeyEventListener(listen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解除按键监听器注册
     */
    public void unRegisterKeyEventListener(KeyEventListener listen) {
        Log.d(TAG, "unRegisterKeyEventListen");
        if (checkConnect()) {
            try {
                iPhoneLink.unRegisterKeyEventListener(listen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取设备序列号
     */
    public String getSerialNumber() {
        // Starts as null, so a missing connection and a failed call both return null. The string
        // getters that follow use the same pattern.
        String serialNumber = null;
        if (checkConnect()) {
            try {
                serialNumber = iPhoneLink.getSerialNumber();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return serialNumber;
    }

    /**
     * 获取设备生产商
     */
    public String getManufacturer() {
        String manufacturer = null;
        if (checkConnect()) {
            try {
                manufacturer = iPhoneLink.getManufacturer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return manufacturer;
    }

    /**
     * 获取设备型号
     */
    public String getMachineModelName() {
        String modelName = null;
        if (checkConnect()) {
            try {
                modelName = iPhoneLink.getMachineModelName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return modelName;
    }

    /**
     * 获取设备硬件版本号
     */
    public String getHardWareVersion() {
        Log.d(TAG, "getHardWareVersion");
        String hwVersion = null;
        if (checkConnect()) {
            try {
                hwVersion = iPhoneLink.getHardWareVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return hwVersion;
    }

    /**
     * 获取设备软件版本号
     */
    public String getFirmwareVersion() {
        Log.d(TAG, "getFirmwareVersion");
        String swVersion = null;
        if (checkConnect()) {
            try {
                swVersion = iPhoneLink.getFirmwareVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return swVersion;
    }

    /**
     * 获取蓝牙模块型号
     */
    public String getBluetoothModelName() {
        Log.d(TAG, "getBluetoothModelName");
        String bluetoothModel = null;
        if (checkConnect()) {
            try {
                bluetoothModel = iPhoneLink.getBluetoothModelName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return bluetoothModel;
    }

    /**
     * 获取WIFI模块型号
     */
    public String getWiFiModelName() {
        Log.d(TAG, "getWiFiModelName");
        String wifiModel = null;
        if (checkConnect()) {
            try {
                wifiModel = iPhoneLink.getWiFiModelName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return wifiModel;
    }

    /**
     * 通知HMI投屏状态
     *
     * @param action 投屏状态
     * @param show   是否切换到投屏界面
     * @param source 投屏源
     * @param map    附加信息
     */
    public void notifySourceEnable(boolean action, boolean show, int source, Map<String, String> map) {
        Log.d(TAG, "notifySourceEnable");
        // Nothing is returned, so when the service is not connected the state change is simply not
        // delivered, and only the log shows it.
        if (checkConnect()) {
            try {
                iPhoneLink.notifySourceEnable(action, show, source, map);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询HMI界面显示状态
     */
    public int getHostUISource() {
        Log.d(TAG, "getHostUISource");
        // Falls back to VolumeType.IDLE's value when the service cannot be reached, so the caller
        // sees the same number for a disconnected service as for that reply.
        int uiSource = VolumeType.IDLE.value();
        if (checkConnect()) {
            try {
                uiSource = iPhoneLink.getHostUISource();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return uiSource;
    }

    /**
     * 获取当前车机音频源
     */
    public int getHostAudioSource() {
        Log.d(TAG, "getHostAudioSource");
        // Falls back to AppType.NOTDEF's value, which a caller cannot tell apart from a real
        // NOTDEF reply from the service.
        int audioSource = AppType.NOTDEF.value();
        if (checkConnect()) {
            try {
                audioSource = iPhoneLink.getHostAudioSource();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return audioSource;
    }

    /**
     * 查询大灯状态
     */
    public boolean isBigLight() {
        Log.d(TAG, "isBigLight");
        // Defaults to false, so a disconnected service reads the same as the lights being off.
        boolean light = false;
        if (checkConnect()) {
            try {
                light = iPhoneLink.isBigLight();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return light;
    }

    /**
     * 查询泊车状态
     */
    public boolean isParking() {
        Log.d(TAG, "isParking");
        // Defaults to false, so a disconnected service reads the same as not parked.
        boolean park = false;
        if (checkConnect()) {
            try {
                park = iPhoneLink.isParking();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return park;
    }

    /**
     * 请求视频焦点
     *
     * @param action  请求动作
     * @param source  请求源
     * @param appType 应用类型
     * @param info    附加参数
     */
    public void requestUISource(int action, int source, int appType, Map<String, String> info) {
        Log.d(TAG, "requestUISource");
        if (checkConnect()) {
            try {
                iPhoneLink.requestUISource(action, source, appType, info);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求音频焦点
     *
     * @param action       请求或释放
     * @param source       请求源
     * @param volumeType   音量类型
     * @param durationHint 焦点时长类型
     * @param delayed      是否允许延迟获得焦点
     */
    public void requestAudioSource(boolean action, int source, int volumeType, int durationHint, boolean delayed) {
        // This call writes no log, and its void result means a request dropped while disconnected
        // is invisible to the caller.
        if (checkConnect()) {
            try {
                iPhoneLink.requestAudioSource(action, source, volumeType, durationHint, delayed);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求麦克风焦点
     *
     * @param action       请求状态，需要麦克风传true否则false
     * @param source       请求源
     * @param volumeType   音量类型
     * @param durationHint 焦点时长类型
     * @param delayed      是否允许延迟获得焦点
     */
    public void requestMicSource(boolean action, int source, int volumeType, int durationHint, boolean delayed) {
        if (checkConnect()) {
            try {
                iPhoneLink.requestMicSource(action, source, volumeType, durationHint, delayed);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册蓝牙状态监听器
     */
    public void registerBluetoothStatusListener(BluetoothStatusListener listen) {
        Log.d(TAG, "registerBluetoothStatusListener");
        if (checkConnect()) {
            try {
                iPhoneLink.registerBluetoothStatusListener(listen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解除蓝牙状态监听器注册
     */
    public void unRegisterBluetoothStatusListener(BluetoothStatusListener listen) {
        Log.d(TAG, "unRegisterBluetoothStatusListener");
        if (checkConnect()) {
            try {
                iPhoneLink.unRegisterBluetoothStatusListener(listen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取车机蓝牙状态
     */
    public boolean isBlueToothEnable() {
        Log.d(TAG, "isBlueToothEnable");
        // Defaults to false, so an unreachable service reads the same as Bluetooth being off.
        boolean state = false;
        if (checkConnect()) {
            try {
                state = iPhoneLink.isBlueToothEnable();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * 获取蓝牙mac地址
     */
    public String getBluetoothMacAddress() {
        Log.d(TAG, "getMacAddress");
        String mac = null;
        if (checkConnect()) {
            try {
                mac = iPhoneLink.getBluetoothMacAddress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * 断开并禁止连接指定mac的投屏
     */
    public void blockMacAddress(String mac) {
        // The mac string is passed on as given; no format check happens on this side.
        Log.d(TAG, "blockMacAddress" + mac);
        if (checkConnect()) {
            try {
                iPhoneLink.blockMacAddress(mac);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 禁用车机蓝牙
     */
    public void disableBluetooth() {
        Log.d(TAG, "disableBluetooth");
        if (checkConnect()) {
            try {
                iPhoneLink.disableBluetooth();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启用车机蓝牙
     */
    public void enableBluetooth() {
        Log.d(TAG, "enableBluetooth");
        if (checkConnect()) {
            try {
                iPhoneLink.enableBluetooth();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 断开并禁止连接手机蓝牙A2DP
     */
    public void blockA2dpByMacAddress(String mac) {
        Log.d(TAG, "blockA2dpByMacAddress" + mac);
        if (checkConnect()) {
            try {
                iPhoneLink.blockA2dpByMacAddress(mac);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 禁用车机蓝牙A2DP
     */
    public void disableBluetoothA2dp() {
        Log.d(TAG, "disableBluetoothA2dp");
        if (checkConnect()) {
            try {
                iPhoneLink.disableBluetoothA2dp();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启用车机蓝牙A2DP
     */
    public void enableBluetoothA2dp() {
        Log.d(TAG, "enableBluetoothA2dp");
        if (checkConnect()) {
            try {
                iPhoneLink.enableBluetoothA2dp();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前连接的手机蓝牙地址
     */
    public String getBtCallAddress() {
        Log.d(TAG, "getBtCallAddress");
        String mac = null;
        if (checkConnect()) {
            try {
                mac = iPhoneLink.getBtCallAddress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * 注册车机定位监听器
     */
    public void registerVehicleLocationListener(VehicleLocationListener listen) {
        Log.d(TAG, "registerVehicleLocationListener");
        if (checkConnect()) {
            try {
                iPhoneLink.registerVehicleLocationListener(listen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解除车机定位监听器注册
     */
    public void unRegisterVehicleLocationListener(VehicleLocationListener listen) {
        Log.d(TAG, "unRegisterVehicleLocationListener");
        if (checkConnect()) {
            try {
                iPhoneLink.unRegisterVehicleLocationListener(listen);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送通用事件
     */
    public void sendCommonEvent(int key, int value, int state, String args) {
        if (checkConnect()) {
            try {
                iPhoneLink.sendCommonEvent(key, value, state, args);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取麦克风状态，未连接服务或调用失败时返回-1
     *
     * @return int
     */
    public int getMicRecordStatus() {
        int ret = -1;
        Log.d(TAG, "getMicRecordStatus ");
        if (checkConnect()) {
            try {
                ret = iPhoneLink.getMicRecordStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 车机WiFi状态 true 开 false 关
     *
     * @return boolean
     */
    public boolean isWifiEnable() {
        // Defaults to false, which cannot be told apart from Wi-Fi reported as off.
        boolean state = false;
        Log.d(TAG, "isWifiEnable ");
        if (checkConnect()) {
            try {
                state = iPhoneLink.isWifiEnable();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * 打开或关闭WiFi true 打开 false关闭
     */
    public void setWifiEnabled(boolean state) {
        Log.d(TAG, "setWifiEnabled ");
        if (checkConnect()) {
            try {
                iPhoneLink.setWifiEnabled(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取车机的热点信息
     */
    public WiFiHotspotInfo getWiFiHotspotInfo() {
        // The result is rebuilt from the parcel by WiFiHotspotInfo.CREATOR, or is null when there
        // is no connection or the call fails.
        WiFiHotspotInfo configuration = null;
        Log.d(TAG, "getWiFiHotspotInfo ");
        if (checkConnect()) {
            try {
                configuration = iPhoneLink.getWiFiHotspotInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return configuration;
    }

    /**
     * 设置车机热点信息，true设置成功，false设置失败
     */
    public boolean setWiFiHotspotInfo(WiFiHotspotInfo configuration) {
        // false covers no connection, a failed transaction and a refusal by the service alike.
        boolean state = false;
        Log.d(TAG, "setWiFiHotspotInfo ");
        if (checkConnect()) {
            try {
                state = iPhoneLink.setWiFiHotspotInfo(configuration);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * 开启车机热点
     *
     * @return 开启结果
     */
    public boolean startHotspot() {
        // false covers no connection and a failed transaction as well as a failed start.
        boolean state = false;
        Log.d(TAG, "startHotspot ");
        if (checkConnect()) {
            try {
                state = iPhoneLink.startHotspot();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * 关闭车机热点
     *
     * @return 关闭结果
     */
    public boolean stopHotspot() {
        boolean state = false;
        Log.d(TAG, "stopHotspot ");
        if (checkConnect()) {
            try {
                state = iPhoneLink.stopHotspot();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * 通知服务端应用状态改变
     *
     * @param source 业务源
     * @param info   业务参数
     */
    public void notifyServiceInfo(int source, Map<String, String> info) {
        Log.d(TAG, "notifyServiceInfo ");
        if (checkConnect()) {
            try {
                iPhoneLink.notifyServiceInfo(source, info);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知当前源的音量类型变化
     *
     * @param action     开始或结束
     * @param source     音频源
     * @param volumeType 音量类型
     */
    public void notifyVolumeTypeChange(boolean action, int source, int volumeType) {
        if (checkConnect()) {
            try {
                iPhoneLink.notifyVolumeTypeChange(action, source, volumeType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知车机当前的播放状态
     *
     * @param action     播放或暂停状态
     * @param source     音频源
     * @param volumeType 音量类型
     */
    public void reportPlayStatus(boolean action, int source, int volumeType) {
        if (checkConnect()) {
            try {
                iPhoneLink.reportPlayStatus(action, source, volumeType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询手机当前的Iphone工作模式
     */
    public int getIPhoneMode() {
        Log.d(TAG, "getIPhoneMode");
        // -1 is returned when there is no connection or the call fails.
        int mode = -1;
        if (checkConnect()) {
            try {
                mode = iPhoneLink.getIPhoneMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mode;
    }

    /**
     * 设置Iphone的工作模式
     */
    public void setIPhoneMode(int mode) {
        Log.d(TAG, "setIPhoneMode ");
        if (checkConnect()) {
            try {
                iPhoneLink.setIPhoneMode(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求压低音频
     *
     * @param action   开始或结束
     * @param source   请求源
     * @param duration 持续时间
     * @param volume   压低后的音量
     */
    public void requestDuckAudio(boolean action, int source, int duration, int volume) {
        // No log is written here, and nothing is returned, so a dropped duck request shows
        // nowhere.
        if (checkConnect()) {
            try {
                iPhoneLink.requestDuckAudio(action, source, duration, volume);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取配置文件
     *
     * @param source 配置文件类型
     * @return 返回文件路径
     */
    public String getConfigFilePath(int source) {
        Log.d(TAG, "getConfigFilePath source:" + source);
        // Only the path string crosses the binder. Reading the file is up to the caller, and null
        // means no connection, a failed call or a null from the service.
        String filePath = null;
        if (checkConnect()) {
            try {
                filePath = iPhoneLink.getConfigFilePath(source);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }
}
