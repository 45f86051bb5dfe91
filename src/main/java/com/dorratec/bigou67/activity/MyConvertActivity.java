/*
 * Shows the user's exchange list in a grid, loaded one page at a time from the server under
 * request code 45. accessServer hands the code to LoadDataTask with this activity as callback,
 * getResponse builds the page request from the page field, and onReceiveData merges the reply into
 * mList, which the adapter shares. Page 1 replaces the list and later pages append. A pull-down
 * resets page to 1, the adapter's back callback raises it as the user nears the end, and is_load
 * blocks a second page request until a reply arrives.
 */
package com.dorratec.bigou67.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorratec.bigou67.R;
import com.dorratec.bigou67.adapter.MyConvertAdapter;
import com.dorratec.bigou67.impl.AccessServerInterface;
import com.dorratec.bigou67.json.Request.MyConvertRequest;
import com.dorratec.bigou67.json.model.ConvertModel;
import com.dorratec.bigou67.json.response.MyConvertResponse;
import com.dorratec.bigou67.json.response.SubConvertResponse;
import com.dorratec.bigou67.task.LoadDataTask;
import com.dorratec.bigou67.ui.view.PullToRefreshView;
import com.dorratec.bigou67.util.StringUtil;
import com.dorratec.bigou67.util.SystemUtil;
import com.dorratec.bigou67.util.ToastUtil;
import com.dorratec.bigou67.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MyConvertActivity extends BaseActivity implements View.OnClickListener,AccessServerInterface,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private GridView mGridView;
	private MyConvertAdapter adapter;
	private ImageView top;
	/**
	 * The adapter draws this same list object, so it is cleared and filled in place rather than
	 * replaced, with notifyDataSetChanged after each change.
	 */
	public List<ConvertModel> mList;
	/**
	 * One-based page number sent with the next list request.
	 */
	public int page=1;
	public boolean is_down;
	/**
	 * Set to true only when a non-empty page arrives; back clears it when it starts a request, so
	 * only one page load runs at a time.
	 */
	private boolean is_load;
	private PullToRefreshView refreshView;
	private SoundPool soundPool;
	private int soundId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_convert);
		setTitleAndBackListener("我的兑换", this);
		initviews();
		showPd();
		accessServer(45);
	}
	
	@Override
	public void accessServer(int request_code){
		LoadDataTask loadDataTask = new LoadDataTask();
		loadDataTask.execute(request_code,this,this);
	}
	
	@Override
	public Object getResponse(int request_code) {
		Object obj=null;
		// Only code 45 builds a request; any other code returns null.
		switch (request_code) {
		case 45:
			MyConvertRequest myConvertRequest = new MyConvertRequest(page);
			obj=mJsonFactory.getData("http://www.shop.example/plugin.php?mod=mobile_app&act=api&m=Tao&a=getConvertList", myConvertRequest, 45);
			break;
		}
		return obj;
	}

	@Override
	public void onReceiveData(Object object) {
		closePd();
		if(object instanceof MyConvertResponse){
			MyConvertResponse myConvertResponse = (MyConvertResponse) object;
			// A page-1 reply comes from onCreate or a pull-down, so the old rows are dropped and
			// the grid scrolls back to the top before the new rows are added.
			if(page==1){
				mList.clear();
				toTop();
			}
			if(myConvertResponse.list!=null){
				mList.addAll(myConvertResponse.list);
			}
			adapter.notifyDataSetChanged();
			// An empty or missing list still refreshes the grid, then shows the no-more-data
			// toast.
			if(myConvertResponse.list==null || myConvertResponse.list.size()==0){
				ToastUtil.show(MyConvertActivity.this, "没有数据了");
			}
			// 空页说明已到底，不再加载下一页
			is_load=myConvertResponse.list!=null && myConvertResponse.list.size()>0;
		}
		if(object instanceof SubConvertResponse){
			SubConvertResponse response = (SubConvertResponse) object;
			if(StringUtil.isNotEmpty(response.message)){
				ToastUtil.show(MyConvertActivity.this, response.message);
			}
		}
	}
	
	public void initviews() {
		top=(ImageView) findViewById(R.id.nine_to_top);
		// Alpha 200 on the 0–255 scale keeps the back-to-top button slightly see-through.
		top.setAlpha(200);
		refreshView = (PullToRefreshView) findViewById(R.id.nine_la);
		mGridView=(GridView) findViewById(R.id.nine_grid);
		mList=new ArrayList<ConvertModel>();
		adapter=new MyConvertAdapter(this, mList,mGridView,indexListener);
		mGridView.setAdapter(adapter);
		Button bt_rule=(Button) findViewById(R.id.bt_convert_rule);
		bt_rule.setOnClickListener(this);
		top.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		mGridView.setOnItemClickListener(itemClickListener);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nine_to_top:
			toTop();
			break;
		case R.id.bt_convert_rule:
			startActivity(new Intent(this, ExchangeRuleActivity.class));
			break;
		case R.id.title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Skips taps past the loaded items. A user id of 0 opens the login screen instead of
			// the confirm screen, and the slide transition runs in both cases.
			if(position<mList.size()){
				if(UserInfoUtil.getId()!=0){
					Intent intent = new Intent(MyConvertActivity.this, MyConvertConfirmActivity.class);
					intent.putExtra("title", mList.get(position).title);
					intent.putExtra("num_iid", mList.get(position).num_iid);
					startActivity(intent);
				}else{
					Intent intent = new Intent(MyConvertActivity.this, LoginActivity.class);
					startActivity(intent);
				}
				overridePendingTransition(R.anim.push_left_out,R.anim.push_right_in);
			}
		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up only closes the footer after one second; further pages are requested by
		// indexListener.back, not here.
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				SetState(1);
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Page is reset before the request so that onReceiveData treats the reply as page
				// 1 and replaces the list.
				page=1;
				SetState(0);
				showPd();
				accessServer(45);
			}
		}, 1000);
	}
	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
		super.onPause();
	}

	/**
	 * State 0 ends a header refresh, playing the sound when the music flag is 1; any other value
	 * only ends a footer refresh.
	 */
	public void SetState(int state) {
		if(state!=0){
			refreshView.onFooterRefreshComplete();
		}else{
			if(UserInfoUtil.getMusicFlag()==1){
				soundPool.play(soundId, 1, 1, 0, 0, 1);
			}
			String time=SystemUtil.getSystemTime();
			// The label takes the last eight characters of the system time string; a string
			// shorter than eight characters would make substring throw.
			refreshView.onHeaderRefreshComplete("今天  "+time.substring(time.length()-8, time.length()));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	    // Created here and released in onStop, so the pool and soundId are rebuilt each time the
	    // activity becomes visible again.
	    soundPool=new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
	    soundId=soundPool.load(this, R.raw.pull_newdate, 1);
	}

	@Override
	protected void onStop() {
		super.onStop();
		soundPool.release();
	}
	MyConvertAdapter.onIndexListener indexListener=new MyConvertAdapter.onIndexListener() {
		
		@Override
		public void scroll(boolean b) {
			if(b){
				top.setVisibility(View.VISIBLE);
			}else {
				top.setVisibility(View.GONE);
			}
		}

		// Loads the next page once the last items of the list come into view.
		@Override
		public void back(int back) {
			// Example: with 20 items, a back index of 18 or 19 (above 17) starts the next page
			// while is_load is true; a list of 3 or fewer items never triggers a load.
			if(mList.size()>3){
				if(back>mList.size()-3&&is_load){
					page++;
					showPd();
					accessServer(45);
					is_load=false;
				}
			}
		}
	};
	
	@Override
	public void overTime() {
		closePd();
	}

	public void toTop() {
		// Smooth scrolling runs only on API level 14 and later; on older releases this method does
		// nothing.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2){
			mGridView.smoothScrollToPositionFromTop(0, 0, 500);
		}
	}
}
