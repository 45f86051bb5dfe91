/*
 * Holds the app's fixed values: the server endpoint URLs, the share link parts, the account
 * identifiers, the HTTP method codes, the category ids and a broadcast action name. Nearly every
 * endpoint is built by adding an "m=<module>&a=<action>" pair to one shared base. The module part
 * groups the calls, such as User for account data, Passport for codes, login and passwords, Tao
 * and Search for goods, and More for feedback and upgrades. The category ids come in string and
 * int forms that use the same numbers.
 */
package com.dorratec.bigou67.appconst;

public class AppConst {
	
	/**
	 * Site root, which SHARE_URL and SHARE_ICON also build on.
	 */
	public static final String HOME_PAGE = "http://www.rebate-shop.example/";
	/**
	 * Ends with "&", so an appended "m=User&a=getUserInfo" gives the query
	 * mod=mobile_app&act=api&m=User&a=getUserInfo.
	 */
	public static final String URL_BASE = "http://www.rebate-shop.example/plugin.php?mod=mobile_app&act=api&";
	
	public static final String URL_USER_INFO = URL_BASE + "m=User&a=getUserInfo";
	public static final String URL_HOME = URL_BASE + "m=Tao&a=getHomeList";
	public static final String URL_BANNER = URL_BASE + "m=Tao&a=getBannerList";
	public static final String URL_MY_CENTER = URL_BASE + "m=User&a=getBaseInfo";
	public static final String URL_MY_INVITE = URL_BASE + "m=User&a=getInviteInfo";
	public static final String URL_MY_ORDER = URL_BASE + "m=User&a=getOrderList";
	public static final String URL_MY_CONVERT = URL_BASE + "m=Tao&a=getConvertList";
	public static final String URL_MY_MONEY = URL_BASE + "m=User&a=getRebateList";
	public static final String URL_MY_JI_FEN_BAO = URL_BASE + "m=User&a=getJfbList";
	public static final String URL_MY_HISTORY = URL_BASE + "m=User&a=getWithdrawList";
	public static final String URL_MY_EXCHANGE = URL_BASE + "m=User&a=getExchangeList";
	public static final String URL_MY_SETTING = URL_BASE + "m=User&a=getSecurityInfo";
	public static final String URL_INVITE_INFO = URL_BASE + "m=User&a=getInviteList";
	public static final String URL_PUNCH_CARD = URL_BASE + "m=User&a=checkQiandao";
	public static final String URL_SURE_PUNCH_CARD = URL_BASE + "m=User&a=subQiandao";
	/**
	 * Differs from its neighbours by starting with "&", so its query contains "&&" before m=User.
	 */
	public static final String URL_REBATE_CASH = URL_BASE + "&m=User&a=subWithdrawRebate";
	public static final String URL_JIFENBAO = URL_BASE + "m=User&a=subWithdrawJifenbao";
	
	/**
	 * Sending and checking codes and changing passwords use the Passport module, while binding the
	 * phone, Alipay and email uses User.
	 */
	public static final String URL_PHONE_CODE = URL_BASE + "m=Passport&a=sendMobileAuthCode";
	public static final String URL_COMMIT_PHONE = URL_BASE + "m=User&a=bindMobile";
	public static final String URL_COMMIT_ALIPAY = URL_BASE + "m=User&a=bindAlipay";
	public static final String URL_EMAIL_BIND = URL_BASE + "m=User&a=bindEmail";
	public static final String URL_FWD_PHONE_CODE_CHECK = URL_BASE + "m=Passport&a=checkMobileCode";
	public static final String URL_FWD_EMAIL_CODE_CHECK = URL_BASE + "m=Passport&a=checkEmailCode";
	public static final String URL_FWD_PHONE = URL_BASE + "m=Passport&a=sendMobileCode";
	public static final String URL_FWD_EMAIL = URL_BASE + "m=Passport&a=sendEmailCode";
	public static final String URL_MODIFY_PWD = URL_BASE + "m=Passport&a=modifyPassword";
	public static final String URL_SEARCH_KEY = URL_BASE + "m=Search&a=keywords";
	/**
	 * Search has its own module, while the keyword search at Tao and the category lists use Tao.
	 */
	public static final String URL_SEARCH = URL_BASE + "m=Search&a=searchByKeyword";
	public static final String URL_TAO_SEARCH = URL_BASE + "m=Tao&a=searchTaoByKeyword";
	public static final String URL_GET_CATEGORY_DATA = URL_BASE + "m=Tao&a=getList";
	public static final String URL_CONVERT_TAO = URL_BASE + "m=ConvertTaobao&a=danpin";
	public static final String URL_SUB_CONVERT = URL_BASE + "m=Tao&a=subConvert";
	public static final String URL_LOGIN_THIRD = URL_BASE + "m=Passport&a=loginThird";
	public static final String URL_LOGIN_THIRD_CALLBACK = URL_BASE + "m=Passport&a=loginThirdCallback";
	public static final String URL_LOGIN = URL_BASE + "m=Passport&a=loginNormal";
	public static final String URL_MALL = URL_BASE + "m=Mall&a=getList";
	public static final String URL_UPDATE_TOKEN = URL_BASE + "m=Passport&a=checkSessionExpired";
	public static final String URL_ADVISE_LIST = URL_BASE + "m=More&a=adviseList";
	public static final String URL_FEED_BACK = URL_BASE + "m=More&a=advise";
	public static final String URL_IS_UPDATE = URL_BASE + "m=More&a=checkUpgrade";
	public static final String URL_NOTIFY_SWITCH = URL_BASE + "m=More&a=filterOrderNotify";
	
	/**
	 * Both names and values here are the User module's saveAps action.
	 */
	public static final String URL_APS = URL_BASE + "m=User&a=saveAps";

	/**
	 * Ends with "rec=", so callers must append the parameter value themselves.
	 */
	public static final String SHARE_URL = HOME_PAGE + "index.php?rec=";
	public static final String SHARE_ICON = HOME_PAGE + "mobile/static/app_images/share_icon.png";
	
	public static final String MM_ID = "YOUR_MM_ID";
	public static final String PID = "YOUR_PID";
	
	
	/**
	 * Two distinct codes for choosing GET (0) or POST (1).
	 */
	public static final int HTTP_GET_REQUEST = 0;
	public static final int HTTP_POST_REQUEST = 1;
	
	
	
	/**
	 * The "0" value selects all categories, and the others run from "1" to "9".
	 */
	public static final String CATEGORY_NVZHUANG = "1";
	public static final String CATEGORY_NANZHUANG = "2";
	public static final String CATEGORY_XIEBAO = "3";
	public static final String CATEGORY_MUYING = "4";
	public static final String CATEGORY_BAIHUO = "5";
	public static final String CATEGORY_MEISHI = "6";
	public static final String CATEGORY_PEISHI = "7";
	public static final String CATEGORY_MEIZHUANG = "8";
	public static final String CATEGORY_SHUMA = "9";
	public static final String CATEGORY_ALL = "0";
	
	/**
	 * Each int mirrors the string constant with the same suffix, for example CATEGORY_SHUMA "9"
	 * and INT_CATEGORY_SHUMA 9. A new category needs both forms with matching numbers.
	 */
	public static final int INT_CATEGORY_NVZHUANG = 1;
	public static final int INT_CATEGORY_NANZHUANG = 2;
	public static final int INT_CATEGORY_XIEBAO = 3;
	public static final int INT_CATEGORY_MUYING = 4;
	public static final int INT_CATEGORY_BAIHUO = 5;
	public static final int INT_CATEGORY_MEISHI = 6;
	public static final int INT_CATEGORY_PEISHI = 7;
	public static final int INT_CATEGORY_MEIZHUANG = 8;
	public static final int INT_CATEGORY_SHUMA = 9;
	public static final int INT_CATEGORY_ALL = 0;
	
	/**
	 * Uses the app's package name as the prefix of the action string.
	 */
	public static final String NOTIFY_ACTION = "com.dorratec.bigou67.notifyAction";
	
}
