/*
 * Carries the fields for a request whose HttpRequest annotation names the createOrder path, the
 * BaseParamsBuilder builder and the os_url host key, and it implements ISetSign. Several fields
 * fill themselves when the object is built: currency and device_id come from device helpers,
 * osdk_conf_id from config and time from the clock. Callers set the order data through setters.
 * Then setDevice builds the sdk JSON and region, and setSign signs sdk_uuid together with time.
 * Because setSign reads sdk_uuid, setSdk_uuid must run before it.
 */
package com.talrovio.onesdk.http.request;

import android.text.TextUtils;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.DeviceUtil;
import com.talrovio.android.framework.crypt.EncryptUtils;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.BaseParamsBuilder;
import com.talrovio.onesdk.utils.OsDeviceUtil;
import com.talrovio.onesdk.wrapper.ISetSign;

import java.util.Map;

@HttpRequest(path = "createOrder", builder = BaseParamsBuilder.class, host = "os_url")
public class ReqSDKOrderParams extends RequestParams implements ISetSign {
	private String uuid;// 用户id

	private String server_id;// 服务器id
	private String product_id;// 商品id
	private String role_id;// 角色id
	private String server_open_time;
	private String version;
	/**
	 * Taken from DeviceUtil.getCurrency when the object is built; setCurrency can replace it
	 * afterwards.
	 */
	private String currency = DeviceUtil.getCurrency();// 币种
	/**
	 * setDevice overwrites this with the device country, so a value given to setRegion before
	 * setDevice is lost.
	 */
	private String region;// 服对应的区名
	private int v;// sdk版本号
	/**
	 * Read from config key osdk_conf_id when the object is built, with "0" as the default passed
	 * to getConfigInfo.
	 */
	private String osdk_conf_id = ConfigHandler.getInstance().getConfigInfo(
			"osdk_conf_id", "0");

	private String sdk;// sdk 数据
	private String sign;
	/**
	 * Whole seconds since the epoch, fixed when the object is built: 12345678 ms gives "12345".
	 * setSign signs this same value, so changing this public field after setSign leaves sign built
	 * from the old time.
	 */
	public String time = String.valueOf(System.currentTimeMillis() / 1000);
	private String sdk_uuid;
	private String extra;// 透传数据
	private int amount;// 订单总金额
	private String product_name;
	/**
	 * Read once at construction from the activity that ModuleManager holds.
	 */
	private String device_id = OsDeviceUtil.getDeviceId(ModuleManager
			.getInstance().getActivity());
	private String productDesc;
	private int channel_id;
	private String pointRate;
	private String custom_data;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getSdk_uuid() {
		return sdk_uuid;
	}

	public void setSdk_uuid(String sdk_uuid) {
		this.sdk_uuid = sdk_uuid;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getSdk() {
		return sdk;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public String getOsdk_conf_id() {
		return osdk_conf_id;
	}

	public void setOsdk_conf_id(String osdk_conf_id) {
		this.osdk_conf_id = osdk_conf_id;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * A second accessor pair for the same product_id field as getProduct_id and setProduct_id, so
	 * a write through either is seen by both.
	 */
	public String getProductId() {
		return product_id;
	}

	public void setProductId(String productId) {
		this.product_id = productId;
	}

	public String getProductName() {
		return product_name;
	}

	public void setProductName(String productName) {
		this.product_name = productName;
	}

	public String getDeviceId() {
		return device_id;
	}

	public void setDeviceId(String deviceId) {
		this.device_id = deviceId;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getPointRate() {
		return pointRate;
	}

	public void setPointRate(String pointRate) {
		this.pointRate = pointRate;
	}

	public String getCustomData() {
		return custom_data;
	}

	public void setCustomData(String customData) {
		this.custom_data = customData;
	}

	public int getChannelId() {
		return channel_id;
	}

	public void setChannelId(int channelId) {
		this.channel_id = channelId;
	}

	/**
	 * Builds the text sdk_uuid=<sdk_uuid>&time=<time> and hashes it with EncryptUtils.SHA256,
	 * keyed by config value osdk_client_secret. For example, sdk_uuid "abc" with time "12345"
	 * gives "sdk_uuid=abc&time=12345". A null sdk_uuid enters the text as the word null, so it has
	 * to be set first.
	 */
	@Override
	public void setSign() {
		String gameSecret = ConfigHandler.getInstance().getConfigInfo(
				"osdk_client_secret", "");
		sign = EncryptUtils.SHA256(
				"sdk_uuid=" + sdk_uuid + "&" + "time=" + time, gameSecret);
	}

	/**
	 * Fills sdk and region from the current device: the device info JSON merged with the base
	 * params that the stat_sdk module returns.
	 */
	public void setDevice() {
		String deviceStr = OsDeviceUtil.getDeviceJsonInfo(ModuleManager
				.getInstance().getActivity());
		// Asks the stat_sdk module for getNewBaseParams with a null argument; the result is cast
		// unchecked to a map of strings and may be null.
		Map<String, String> param = (Map<String, String>) ModuleManager
				.getInstance().call("stat_sdk", "getNewBaseParams",
						null);
		JSONObject jsonObject = JsonUtils
				.parseObject(deviceStr);
		// Merges only when the module returned params; otherwise sdk holds the device info alone.
		if (param != null) {
			jsonObject.putAll(param);
		}
		sdk = jsonObject.toJSONString();

		String country = DeviceUtil.getCountry();
		// TextUtils.isEmpty covers both null and "", so either one becomes "unknown".
		if (TextUtils.isEmpty(country)) {
			country = "unknown";
		}
		region = country;
	}

	public String getServer_open_time() {
		return server_open_time;
	}

	public void setServer_open_time(String server_open_time) {
		this.server_open_time = server_open_time;
	}

}
