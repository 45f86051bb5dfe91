/*
 * Drives a paged home screen: a pull-to-refresh list whose header holds a banner slideshow, five
 * topic tiles and four navigation buttons. Requests go out through accessServer, which hands an
 * interface number (31 for the home list, 3 for the update check) and this fragment to
 * LoadDataTask. The interface callbacks getResponse, onReceiveData and overTime build the request
 * for that number, apply the parsed result, or handle a failure. The adapter's scroll callback,
 * the refresh listeners and these callbacks share the paging state in page, is_load and is_net.
 * The list is written to the local database on destroy and read back when the first page cannot be
 * fetched.
 */
package com.dorratec.bigou67.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dorratec.bigou67.R;
import com.dorratec.bigou67.activity.BaseActivity;
import com.dorratec.bigou67.activity.ChaofanActivity;
import com.dorratec.bigou67.activity.ExclusiveActivity;
import com.dorratec.bigou67.activity.LoginActivity;
import com.dorratec.bigou67.activity.MainActivity;
import com.dorratec.bigou67.activity.MallActivity;
import com.dorratec.bigou67.activity.MyCenterActivity;
import com.dorratec.bigou67.activity.NineActivity;
import com.dorratec.bigou67.activity.NineteenActivity;
import com.dorratec.bigou67.activity.PunchCardActivity;
import com.dorratec.bigou67.activity.RemaiActivity;
import com.dorratec.bigou67.activity.SearchActivity;
import com.dorratec.bigou67.adapter.HomeAdapter;
import com.dorratec.bigou67.app.MyApplication;
import com.dorratec.bigou67.db.DataSourceManager;
import com.dorratec.bigou67.db.model.HomeDbModel;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.JsonFactory;
import com.dorratec.bigou67.json.Request.HomeRequest;
import com.dorratec.bigou67.json.Request.IsUpdateRequest;
import com.dorratec.bigou67.json.model.HomeBannerModel;
import com.dorratec.bigou67.json.model.HomeModel;
import com.dorratec.bigou67.json.model.HomeTopicModel;
import com.dorratec.bigou67.json.response.BaseResponse;
import com.dorratec.bigou67.json.response.HomeResponse;
import com.dorratec.bigou67.json.response.IsUpdateResponse;
import com.dorratec.bigou67.task.LoadDataTask;
import com.dorratec.bigou67.ui.dialog.CustomProgressDialog;
import com.dorratec.bigou67.ui.dialog.NoticeDialog;
import com.dorratec.bigou67.ui.view.PullToView;
import com.dorratec.bigou67.ui.view.SlideShowView;
import com.dorratec.bigou67.util.StringUtil;
import com.dorratec.bigou67.util.SystemUtil;
import com.dorratec.bigou67.util.ToastUtil;
import com.dorratec.bigou67.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, pull-refresh and server-access listener, so every registration below
 * passes this.
 */
public class HomeFragment extends Fragment implements View.OnClickListener,
		PullToView.OnHeaderRefreshListener, PullToView.OnFooterRefreshListener, AccessServerInterface {

	private View view;

	private PullToView pullToView;
	private ListView mListView;
	private ImageView top;
	private BaseActivity context;
	/**
	 * The loader must be initialised in onActivityCreated before initTopicView calls displayImage.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	public DataSourceManager mDbSourceManager = MyApplication.instance
			.getDbSourceManager();

	/**
	 * These two flags make sure the banner and topic header views are built only once, from the
	 * first usable page-1 response. Later refreshes replace mBannerList and mTopicList but do not
	 * redraw the header.
	 */
	private boolean bannerFlag;
	private boolean topicFlag;

	private SoundPool soundPool;// 声音池
	private int music;
	private CustomProgressDialog customPD;

	private SlideShowView mSlideShowView;
	private JsonFactory mJsonFactory;
	private List<HomeModel> mList;
	private List<HomeBannerModel> mBannerList;
	private List<HomeTopicModel> mTopicList;

	private HomeAdapter adapter;
	private View viewHeader;

	/**
	 * Holds the download address from the last update response; the update dialog's confirm button
	 * opens it.
	 */
	private String download;

	// 是否加载
	private boolean is_load;
	// 是否显示的是本地缓存列表（断网）
	private boolean is_net;
	// 分页
	private int page = 1;
	/**
	 * These four filter values are never assigned in this class, so every home request sends their
	 * default of 0.
	 */
	private int category;
	private int big_category;
	private int order_type;
	private int network;
	// 首页数据加载成功后为1
	private int jump_flag = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.home_frame, null);
		pullToView = (PullToView) view.findViewById(R.id.fragment_conter_la);
		pullToView.setOnHeaderRefreshListener(this);
		pullToView.setOnFooterRefreshListener(this);
		mListView = (ListView) view.findViewById(R.id.fragment_conter_list);
		top = (ImageView) view.findViewById(R.id.conter_to_top);
		// ImageView.setAlpha takes a 0 to 255 value, so 200 leaves the back-to-top button slightly
		// transparent.
		top.setAlpha(200);
		top.setOnClickListener(this);

		// initViews reads buttons from both view and viewHeader, so both must be inflated before
		// it runs.
		viewHeader = inflater.inflate(R.layout.layout_home_title, null);
		initViews();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host must be a BaseActivity; the menu button further requires a MainActivity.
		context = (BaseActivity) getActivity();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		mJsonFactory = context.mJsonFactory;

		mList = new ArrayList<HomeModel>();
		// The adapter gets mList and the header view. The code below changes mList in place and
		// then calls notifyDataSetChanged.
		adapter = new HomeAdapter(context, mList, bottomTopListener,
				viewHeader, mListView);
		mListView.setAdapter(adapter);

		// customPD is created here, and showPd and closePd dereference it, so this must run first.
		getProgress();
		// home
		showPd();
		// Two requests are in flight at once, and whichever response arrives first closes the
		// progress dialog in onReceiveData.
		accessServer(31);
		// 检查版本更新
		accessServer(3);

		// Up to 10 streams on the system stream. The id returned by load is what SetState plays
		// after a pull-down refresh.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = soundPool.load(context, R.raw.pull_newdate, 1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu:
			((MainActivity) context).showLeft();
			break;
		case R.id.btn_search:
			Intent intent = new Intent(context, SearchActivity.class);// 直接搜索
			startActivity(intent);
			context.overridePendingTransition(R.anim.push_left_out,
					R.anim.push_right_in);
			break;
		// 返回头部
		case R.id.conter_to_top:
			// Scrolls to the first row and hides the button until onVisity shows it again.
			adapter.notifyDataSetChanged();
			mListView.setSelection(0);
			top.setVisibility(View.GONE);
			break;
		// 签到
		case R.id.center_title_item1:
			// A user id of 0 means no one is signed in, so check-in sends the user to the login
			// screen instead.
			if (UserInfoUtil.getId() != 0) {
				intent = new Intent(context, PunchCardActivity.class);
				startActivity(intent);
				context.overridePendingTransition(R.anim.push_left_out,
						R.anim.push_right_in);
			} else {
				intent = new Intent(context, LoginActivity.class);
				startActivity(intent);
				context.overridePendingTransition(R.anim.push_left_out,
						R.anim.push_right_in);
			}
			break;
		// 搜索
		case R.id.center_title_item2:
			intent = new Intent(context, SearchActivity.class);
			startActivity(intent);
			context.overridePendingTransition(R.anim.push_left_out,
					R.anim.push_right_in);
			break;
		// 商城
		case R.id.center_title_item3:
			intent = new Intent(context, MallActivity.class);
			startActivity(intent);
			context.overridePendingTransition(R.anim.push_left_out,
					R.anim.push_right_in);
			break;
		// 个人中心
		case R.id.center_title_item4:
			intent = new Intent(context, MyCenterActivity.class);
			startActivity(intent);
			context.overridePendingTransition(R.anim.push_left_out,
					R.anim.push_right_in);
			break;
		// 话题1
		case R.id.home_left_topic:
			// Tiles receive this listener only in initTopicView, which runs only when the list
			// held more than four topics. The indices match the tile-to-topic mapping set there,
			// with the middle-down tile on index 3 and the right-up tile on index 2.
			topicStartActivity(mTopicList.get(0));
			break;
		// 话题2
		case R.id.home_middle_up_topic:
			topicStartActivity(mTopicList.get(1));
			break;
		// 话题4
		case R.id.home_middle_down_topic:
			topicStartActivity(mTopicList.get(3));
			break;
		// 话题3
		case R.id.home_right_up_topic:
			topicStartActivity(mTopicList.get(2));
			break;
		// 话题5
		case R.id.home_right_down_topic:
			topicStartActivity(mTopicList.get(4));
			break;
		}
	}

	private void initViews() {
		view.findViewById(R.id.btn_menu)
				.setOnClickListener(this);
		view.findViewById(R.id.btn_search)
				.setOnClickListener(this);
		viewHeader.findViewById(R.id.center_title_item1)
				.setOnClickListener(this);
		viewHeader.findViewById(R.id.center_title_item2)
				.setOnClickListener(this);
		viewHeader.findViewById(R.id.center_title_item3)
				.setOnClickListener(this);
		viewHeader.findViewById(R.id.center_title_item4)
				.setOnClickListener(this);
	}

	/**
	 * 首页轮播
	 * 
	 */
	private void initBannerView(List<HomeBannerModel> banners) {
		// urlList is parallel to banners by index, so the slideshow can pair each image with its
		// model.
		List<String> urlList = new ArrayList<String>();
		for (HomeBannerModel banner : banners) {
			urlList.add(banner.image);
		}
		mSlideShowView = (SlideShowView) viewHeader
				.findViewById(R.id.slideshowView);
		mSlideShowView.setImageUris(urlList, banners);
	}

	/**
	 * 五个话题
	 * 
	 */
	private void initTopicView(List<HomeTopicModel> topics) {

		// left=1
		ImageView leftTopic = (ImageView) viewHeader
				.findViewById(R.id.home_left_topic);
		// Each tile shows the topic at the index in its comment: the left tile shows 0, the
		// middle-up tile 1, the right-up tile 2, the middle-down tile 3 and the right-down tile 4.
		// onClick uses the same mapping.
		imageLoader.displayImage(topics.get(0).image, leftTopic,
				MyApplication.options);
		leftTopic.setScaleType(ImageView.ScaleType.FIT_XY);
		leftTopic.setOnClickListener(this);
		// middle_up=2
		ImageView centerTopic = (ImageView) viewHeader
				.findViewById(R.id.home_middle_up_topic);
		imageLoader.displayImage(topics.get(1).image, centerTopic,
				MyApplication.options);
		centerTopic.setScaleType(ImageView.ScaleType.FIT_XY);
		centerTopic.setOnClickListener(this);
		// middle_down=4
		ImageView centerDownTopic = (ImageView) viewHeader
				.findViewById(R.id.home_middle_down_topic);
		imageLoader.displayImage(topics.get(3).image, centerDownTopic,
				MyApplication.options);
		centerDownTopic.setScaleType(ImageView.ScaleType.FIT_XY);
		centerDownTopic.setOnClickListener(this);
		// right_up=3
		ImageView rightTopic = (ImageView) viewHeader
				.findViewById(R.id.home_right_up_topic);
		imageLoader.displayImage(topics.get(2).image, rightTopic,
				MyApplication.options);
		rightTopic.setScaleType(ImageView.ScaleType.FIT_XY);
		rightTopic.setOnClickListener(this);

		// right_down=5
		ImageView rightDownTopic = (ImageView) viewHeader
				.findViewById(R.id.home_right_down_topic);
		imageLoader.displayImage(topics.get(4).image, rightDownTopic,
				MyApplication.options);
		rightDownTopic.setScaleType(ImageView.ScaleType.FIT_XY);
		rightDownTopic.setOnClickListener(this);
	}

	/**
	 * 话题点击
	 * 
	 * @param model
	 */
	public void topicStartActivity(HomeTopicModel model) {
		if (model == null) {

		} else {
			Intent intent = null;
			// dis_type selects the target screen. Any value other than 2 to 6, such as 1 or 7,
			// leaves intent null and nothing opens.
			switch (model.dis_type) {
			case 2:
				// 9.9包邮
				intent = new Intent(context, NineActivity.class);
				break;
			case 3:
				// 热卖精选
				intent = new Intent(context, RemaiActivity.class);
				break;
			case 4:
				// 独家定制
				intent = new Intent(context, ExclusiveActivity.class);
				break;
			case 5:
				// 19.9元精选
				intent = new Intent(context, NineteenActivity.class);
				break;
			case 6:
				// 小资清新
				intent = new Intent(context, ChaofanActivity.class);
				break;
			}
			// 未知的话题类型不跳转
			if (intent == null) {
				return;
			}
			Bundle bundle = new Bundle();
			// The topic title reaches the target activity as the "title" extra.
			bundle.putString("title", model.title);
			intent.putExtras(bundle);
			startActivity(intent);
			context.overridePendingTransition(R.anim.push_left_out,
					R.anim.push_right_in);
		}
	}

	@Override
	public void accessServer(int interfaceNo) {
		// A new task is created for each call. The number decides which branch of getResponse
		// builds the request.
		final LoadDataTask loadDataTask = new LoadDataTask();
		loadDataTask.execute(interfaceNo, context, this);
	}

	@Override
	public Object getResponse(int interfaceNo) {
		// An interface number other than 3 or 31 yields a null result.
		String url = null;
		Object o = null;
		switch (interfaceNo) {
		case 3:
			IsUpdateRequest updateRequest = new IsUpdateRequest(SystemUtil.getVersion(context));
			url = "http://shop.example/plugin.php?mod=mobile_app&act=api&m=More&a=checkUpgrade";
			o = mJsonFactory.getData(url, updateRequest, 3);
			break;
		case 31:
			// The request carries the current page, so callers must set page before calling
			// accessServer(31).
			HomeRequest homeRequest = new HomeRequest(big_category, category, order_type,
					network, page);
			url = "http://shop.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getHomeList";
			o = mJsonFactory.getData(url, homeRequest, 31);
			break;
		}
		return o;
	}

	@Override
	public void onReceiveData(Object obj) {
		// The dialog is closed for every response type, including error responses.
		closePd();
		if (obj instanceof HomeResponse) {
			HomeResponse result = (HomeResponse) obj;
			// 列表
			if (page == 1) {
				// Page 1 needs the list, banner and topic parts together. If any is missing, a
				// toast is shown and the current list stays untouched.
				if (result.list == null || result.banner == null
						|| result.topic == null) {
					ToastUtil.show(getActivity(), "亲，系统这会有点忙，稍后重试哈");
					return;
				}
				// Clearing before the addAll below makes page 1 replace the list, while later
				// pages only append.
				mList.clear();
				mBannerList = result.banner;
				mTopicList = result.topic;
				if (mBannerList.size() > 0 && !bannerFlag) {
					initBannerView(mBannerList);
					bannerFlag = true;
				}
				// 五个话题位都要有话题
				if (mTopicList.size() > 4 && !topicFlag) {
					initTopicView(mTopicList);
					topicFlag = true;
				}
			}
			if (result.list != null) {
				mList.addAll(result.list);
			}
			adapter.notifyDataSetChanged();
			// 空页说明已到底，不再加载下一页
			is_load = result.list != null && result.list.size() > 0;
			// A successful response leaves cache mode, which re-enables scroll paging.
			is_net = false;
			jump_flag = 1;
			// 检查更新
		} else if (obj instanceof IsUpdateResponse) {
			IsUpdateResponse result = (IsUpdateResponse) obj;
			download = result.download;
			// The dialog appears only when there is a download address and the user has not
			// declined before. Declining stores 1, which suppresses it on later checks.
			if (StringUtil.isNotEmpty(download)
					&& UserInfoUtil.getUpdate() == 0) {
				getUpdateDialog();
			}

		} else if (obj instanceof BaseResponse) {
			// This branch is checked after the two specific types, so any other BaseResponse only
			// shows its msg, if it has one.
			BaseResponse result = (BaseResponse) obj;
			if (StringUtil.isNotEmpty(result.msg)) {
				ToastUtil.show(getActivity(), result.msg);
			}
		}
	}

	@Override
	public void overTime() {
		// 网络错误关闭pd
		closePd();
		// 断网处理
		if (page == 1) {
			// A failed first page falls back to the list cached in the database.
			getHomeList();
		} else {
			// 下一页失败：退回页码，可再次加载
			page--;
			is_load = true;
		}
	}

	/**
	 * 读取存储的列表信息
	 */
	private void getHomeList() {
		mList.clear();
		// Cache mode blocks scroll paging in backBottom and makes a footer pull retry page 1.
		is_net = true;
		List<HomeDbModel> list = mDbSourceManager.getHomeList();
		// Only these seven fields survive the round trip through the cache; save copies the same
		// set.
		for (HomeDbModel model : list) {
			HomeModel m = new HomeModel();
			m.image = model.image;
			m.is_baoyou = model.is_baoyou;
			m.is_new = model.is_new;
			m.now_price = model.now_price;
			m.num_iid = model.num_iid;
			m.price = model.price;
			m.title = model.title;
			mList.add(m);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// soundPool exists only after onActivityCreated, which therefore must have run before
		// destroy.
		soundPool.release();
		// 保存列表信息
		save();
	}

	/**
	 * 存储本地信息
	 */
	private void save() {
		// Deleting first makes the cache hold exactly the list shown at destroy. An empty list
		// leaves the cache empty, and in cache mode the cached items are written back unchanged.
		cleanDb();
		for (HomeModel model : mList) {
			HomeDbModel m = new HomeDbModel();
			m.image = model.image;
			m.is_baoyou = model.is_baoyou;
			m.is_new = model.is_new;
			m.now_price = model.now_price;
			m.num_iid = model.num_iid;
			m.price = model.price;
			m.title = model.title;
			mDbSourceManager.saveHomeItem(m);
		}
	}

	/**
	 * 清除
	 */
	private void cleanDb() {
		mDbSourceManager.deleteHomeList();
	}

	/**
	 * 版本更新
	 */
	public void getUpdateDialog() {
		NoticeDialog.OnNoticeListener listener = new NoticeDialog.OnNoticeListener() {
			@Override
			public void back(boolean back) {
				// Confirming opens the download address with ACTION_VIEW. Declining stores 1 so
				// future update checks skip the dialog.
				if (back) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(download));
					startActivity(intent);
				} else {
					UserInfoUtil.saveUpdate(1);
				}
			}
		};
		NoticeDialog dialog = new NoticeDialog(context, R.style.MyDialog, "提示",
				"发现新版，是否更新到新版本?", listener, 1);
		dialog.show();
	}

	HomeAdapter.onBottomTopListener bottomTopListener = new HomeAdapter.onBottomTopListener() {

		@Override
		public void backBottom(int pos) {
			// Loads the next page when the reported position nears the end of the list. With 20
			// items the threshold is pos*2 > 17, so pos 9 (18) triggers and pos 8 (16) does not.
			// It also requires that paging is allowed and that the cached list is not being shown.
			if (mList.size() > 3 && pos * 2 > mList.size() - 3 && is_load
					&& !is_net) {
				page++;
				accessServer(31);
				// Clearing is_load right away keeps later scroll events from requesting the same
				// page again before onReceiveData or overTime sets it back.
				is_load = false;
			}

		}

		@Override
		public void onVisity(boolean visity) {
			if (visity) {
				top.setVisibility(View.VISIBLE);
			} else {
				top.setVisibility(View.GONE);
			}
		}

		@Override
		public void onItemClick(int position) {
			// Positions beyond mList are ignored. jump_flag tells openProduct whether a home page
			// has loaded successfully.
			if (position < mList.size()) {
				context.openProduct(mList.get(position), jump_flag == 1);
			}
		}
	};

	/**
	 * 下拉刷新事件
	 */
	private void SetState(int state) {
		// Any non-zero state only ends the footer animation. State 0 ends the header animation,
		// with an optional sound and a time label.
		if (state != 0) {
			pullToView.onFooterRefreshComplete();
		} else {
			// 播放提示音
			if (UserInfoUtil.getMusicFlag() == 1) {
				soundPool.play(music, 1, 1, 0, 0, 1);
			}
			String time = SystemUtil.getSystemTime();
			// Keeps the last eight characters of the system time string, so the string must be at
			// least eight long or substring throws.
			pullToView.onHeaderRefreshComplete("今天  "
					+ time.substring(time.length() - 8, time.length()));
		}
	}

	@Override
	public void onFooterRefresh(PullToView pullToView) {
		// The footer animation ends at once. A reload of page 1 happens only when the list is
		// empty or the cached list is showing.
		SetState(1);
		if (mList.size() == 0) {
			page = 1;
			accessServer(31);
		}
		if (is_net) {
			page = 1;
			showPd();
			accessServer(31);
		}
	}

	@Override
	public void onHeaderRefresh(PullToView pullToView) {
		// The header reload starts after a 1000 ms delay. It resets to page 1 and ends the header
		// animation before the response arrives.
		this.pullToView.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				SetState(0);
				showPd();
				accessServer(31);
			}
		}, 1000);
	}

	private void getProgress() {
		customPD = new CustomProgressDialog(context, R.style.MyDialog);
	}

	private void closePd() {
		// Both helpers skip the dialog once the activity is finishing, so no dialog is shown or
		// dismissed over a closing window.
		if (!context.isFinishing())
			customPD.dismiss();
	}

	private void showPd() {
		if (!context.isFinishing())
			customPD.show(null);
	}
}
