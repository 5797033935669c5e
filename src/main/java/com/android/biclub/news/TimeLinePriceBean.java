package com.android.biclub.news;

import java.io.Serializable;
import java.util.List;

/**
 * One flat bean shared by several screens: list items, orders and profile data. Only id, object_id
 * and price are numeric, so when absent they read as 0. All other fields stay null.
 */
public class TimeLinePriceBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/** 报错信息*/
	public String msg;
	
	/** 短信验证码验证标识(不为空表示正确),可能有*/
	public String token;
	
	/** 登陆表示*/
	public String success;
	
	/** 搜索结果加载状态（searching正在搜索、empty搜索结果为空、finished搜索结果加载完毕）*/
	public String searchResult;
	
	/** 响应编码*/
	public String code;
	
	
	//**********自己用到的相关***********
	
	/** id*/
	public int id;
	
	/** 标题*/
	public String title;
	
	/** 图片*/
	public String thumb;
	
	public String titleImg;
	
	/** 轮次*/
	public String rounds;
	
	/** 简述*/
	public String content;
	
	/** 投资阶段*/
	public String finances_time;
	
	public String sold;
	
	/** 阅读量*/
	public String viewNum;
	
	/** 运营状态显示文本*/
	public String statusText;
	
	/** 详情链接*/
	public String detailLink;
	
	/** 分享链接*/
	public String shareLink;
	
	/** 评论数*/
	public String commentsNum;
	
	/** 作者*/
	public String author;
	
	/** 列表显示时间*/
	public String friendlyTime;
	
	public String collectNum;
	
	/** 访谈事件*/
	public String interviews_name;
	
	/** 是否已读，0未读，1已读*/
	public String readStatus;
	
	public String link;
	
	//**********目前还不知道什么参数************
	public String qrcode;
	
	/** 公司名*/
	public String company;
	
	public String type;
	
	public String limited;
	
	/** 投资人*/
	public String investor;
	
	public String hide;
	
	/** 描述*/
	public String description;
	
	/**
	 * price is a double and subject to binary rounding, whereas money and the order amounts are
	 * kept as strings.
	 */
	public double price;
	
	public String username;
	
	public String multiple;//倍数
	
	public String readText;
	
	public String category;
	
	public String count;
	
	public String position;
	
	public String project;
	
	public String required;
	
	public String user;//用户
	
	public int object_id; //'对象ID',
	
	public String money; //'订单金额',
	
	public String parent; //'上级信息',
	
	public String object; //'对象类型[recharge:充值;project:项目]',
	
	public String brief; //'简介',
	
	public String startime; //'开始时间',
	
	public String endtime; //'截止时间',
	
	public String stock; //'库存',
	
	public String total; //'总量',
	
	public String meta; //'元',
	
	public String email; //'邮箱',
	
	public String avatar; //'头像',
	
	public String comment; //'留言',
	
	public String created_at; //'创建时间',
	
	public String updated_at; //'修改时间',
	
	public String isfree; //'免审[0=否,1=是]',
	
	public String desc; //'描述[备注]',
	
	public String events; //'关注事件',
	
	public String status; //'预约状态',
	
	//**********订单页面参数************
	
	/** 余额 , 实付款和第三方支付方式*/
	public String payable_amount, real_amount,successful;
	
	/** 下单时间,付款状态 ,投资事件*/
	public String pay_time,pay_status,order;
	
	/**支付前的票据，传给H5的凭证*/
	public String ticket;
	
	public List<ItemBean> item;
	
	/**
	 * Three separate String fields in one declaration, each null when absent.
	 */
	public String order_sn,cate,SN;
	
	public String name;
	
	public String quantity;
	
	public String unit,nickname;

	/*******************个人中心股权投资参数***********/
	
	public String city; //'城市',
	
	public String address; //'地址',
	
	public String profile; //'简历',
	
	public String mobile; //'手机',
	
}
