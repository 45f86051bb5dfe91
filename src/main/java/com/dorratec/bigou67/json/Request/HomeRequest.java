package com.dorratec.bigou67.json.Request;

/***
 * 
 * @首页请求
 */
public class HomeRequest extends BaseRequest{
	/**
	 * 导购 那个是从0开始 0 全部 1 推荐 2 塞钱达人 3 白领 4 学生 5 创业者  6态度很好7服务很周到
	 */
	public int big_category;
	/** 
	 * 大 类别 1 逛街购物 2 美食外卖 3 旅游出行 4活动票务
	 */
	public int category;
	/***
	 * 排序方面 order_type 0按时间排（最新） 1按热门排  2最佳
	 */
	public int order_type;
	/***
	 *  网络状态 1：表示2g、3g,无图
	 */
	public int network;
	/***
	 * 分页
	 */
	public int page;
	
	/**
	 * 0综合排序，1今日新单，2本周新单，3销量最高，4返利最高
	 */
	public int biz_type;
	
	
	

	/**
	 * Leaves biz_type at 0, which its field comment lists as 综合排序.
	 */
	public HomeRequest(int big_category,int category, int order_type,int network, int page) {
		super();
		this.big_category = big_category;
		this.category = category;
		this.order_type = order_type;
		this.network = network;
		this.page = page;
	}

	
	/**
	 * Like the five-argument form, but also sets biz_type. No range is checked: big_category
	 * starts at 0, while category starts at 1.
	 */
	public HomeRequest(int big_category,int category, int order_type,int network, int page, int biz_type) {
		super();
		this.big_category = big_category;
		this.category = category;
		this.order_type = order_type;
		this.network = network;
		this.page = page; 
		this.biz_type = biz_type;
	}
	
}
