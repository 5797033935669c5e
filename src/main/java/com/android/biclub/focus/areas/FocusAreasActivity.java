/*
 * Shows eight focus fields as icons and lets the logged-in user follow or unfollow each one
 * through server requests made by BioclubHelper. onCreate binds the views and renumbers each row
 * layout 1 to 8, then findFocusAreas fetches the user's followed fields, selects the matching
 * icons, and mirrors the result into the codeNN preferences and the static flags. onClick reads
 * each field's flag to choose between following at once (checkNN) and asking for confirmation
 * before unfollowing (showAlertDialogsNN, then cencelFollowNN). The row numbers double as the
 * field ids sent to the server, so initView must run before any request or click handler reads
 * them.
 */
package com.android.biclub.focus.areas;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.biclub.R;
import com.android.biclub.app.manager.AppManager;
import com.android.biclub.dialog.CancelFocusAreasDialog;
import com.android.biclub.help.BioclubHelper;
import com.android.biclub.news.IndexBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * The activity is its own View.OnClickListener, so every clickable view wired in initView, icons,
 * rows and the back button alike, reaches the single onClick switch.
 */
public class FocusAreasActivity extends Activity implements View.OnClickListener{
	// 自定义进行提交修改
	SharedPreferences.Editor isCollection;
	private TextView tv_headerTitle01;// 标题
	private TextView btn_title_back;// 返回按钮
	/**
	 * Icons a to h belong to rows 1 to 8 in that order; each icon is the click target that onClick
	 * switches on, and its image shows the _sel or _nor state of its field.
	 */
	private ImageView cbox_a, cbox_b, cbox_c, cbox_d, cbox_e, cbox_f, cbox_g,
			cbox_h;
	/**
	 * Row layouts whose ids initView replaces with 1 to 8; those numbers are the field ids sent in
	 * follow and unfollow requests and matched against the server's list.
	 */
	private LinearLayout focus_areas_mobile_health,
			focus_areas_medical_instruments, focus_areas_genetically_sequence,
			focus_areas_health_control, focus_areas_cell_therapy,
			focus_areas_pharmaceuticals, focus_areas_doctor_services,
			focus_areas_3d_printing;
	Animation mLitteAnimation = null;
	/**
	 * Loaded from R.anim.ftip in onCreate and started on an icon each time its image changes,
	 * including in initView; one instance is shared by all eight icons.
	 */
	Animation mBigAnimation = null;
	/**
	 * Last reply parsed by findFocusAreas; it stays null until the first successful response
	 * arrives.
	 */
	IndexBean bean;
	private MyGridView gridview;
	/**
	 * Static, so these follow flags outlive this activity and carry over to the next instance
	 * until findFocusAreas or a click changes them. Index N is true when field N is treated as
	 * followed.
	 */
	private static boolean isCollection01=false,isCollection02=false,isCollection03=false,isCollection04=false,
			isCollection05=false,isCollection06=false,isCollection07=false,isCollection08=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_detail);
		mLitteAnimation = AnimationUtils.loadAnimation(this, R.anim.vtip);
		mBigAnimation = AnimationUtils.loadAnimation(this, R.anim.ftip);
		// Fill-after keeps each view at the animation's final frame once it ends, instead of
		// returning it to its starting state.
		mLitteAnimation.setFillAfter(true);
		mBigAnimation.setFillAfter(true);
		// One editor on the "isCollection" preferences, created once and reused by every write in
		// findFocusAreas. Each commit writes synchronously.
		isCollection = getSharedPreferences("isCollection",
				MODE_PRIVATE).edit();
		// 把当前的activity添加到列表中
		AppManager.getAppManager().addActivity(this);
		// initView must run first: findFocusAreas's callback reads the row ids and the icons, which
		// only exist and carry the values 1 to 8 after initView.
		initView();
		// The request is asynchronous, so onCreate returns with every icon unselected and the
		// flags as they were; the callback updates both later.
		findFocusAreas();
	}

	// 判断当前用能用进行关注的功能
	private void findFocusAreas() {
		// The login token is stored under key "code" in "login_token"; when none is stored, the
		// empty string is sent as it is.
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		BioclubHelper bioclubHelper = new BioclubHelper();
		// AsyncHttpResponseHandler, created here on the main thread, posts its callbacks back to
		// that thread, which is why they can change the icons directly.
		bioclubHelper.getFindFocusAreas(token, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				success(responseBody);

			}

			// Rebuilds the followed state from the reply: it clears the stored codes, selects and
			// stores each matching row, then sets the flags from what was stored.
			private void success(byte[] responseBody) {
				Log.e("onSuccess", "关注领域成功！");
				// Decoded with the platform default charset, which on Android is UTF-8.
				String json = new String(responseBody);
				bean = JSON.parseObject(json, IndexBean.class);
				// A non-empty list goes through the full rebuild; an empty list clears all eight
				// flags but leaves any stored codes as they were.
				if(bean.data.size()!=0){
					// Codes from an earlier reply are removed first so that the read-back after
					// the loop sees only ids from this reply.
					isCollection.remove("code01");
					isCollection.remove("code02");
					isCollection.remove("code03");
					isCollection.remove("code04");
					isCollection.remove("code05");
					isCollection.remove("code06");
					isCollection.remove("code07");
					isCollection.remove("code08");
					// The shared editor batches edits until commit, so this commit writes the
					// eight removals before any putInt below is queued.
					isCollection.commit();
					// Each entry is tested against all eight rows in turn, so one entry can select
					// at most one row, and a row matching no entry keeps the unselected icon set
					// by initView.
					for (int i = 0; i < bean.data.size(); i++) {
						int id=bean.data.get(i).id;
						// After initView the row ids are 1 to 8, so an entry with id 1 selects
						// cbox_a and stores 1 under code01; an id outside 1 to 8 matches no row
						// and only clears flags.
						if (focus_areas_mobile_health.getId()== bean.data.get(i).id) {
							cbox_a.startAnimation(mBigAnimation);
							cbox_a.setImageResource(R.drawable.icon_mobile_sel);
							// The stored value is the row id itself, always 1 to 8 here, so it is
							// never 0; the read-back treats 0 as not followed.
							isCollection.putInt("code01", bean.data.get(i).id);
							isCollection.commit();
						}else{
							// Cleared for every entry that is not this row; the read-back after
							// the loop sets it again if a match was stored, so the final value
							// depends only on whether any entry matched.
							isCollection01=false;
						}
						if (focus_areas_medical_instruments.getId()== bean.data.get(i).id) {
							cbox_b.startAnimation(mBigAnimation);
							cbox_b.setImageResource(R.drawable.icon_gene_sel);
							isCollection.putInt("code02", bean.data.get(i).id);
							isCollection.commit();
						}else{
							isCollection02=false;
						}
						if (focus_areas_genetically_sequence.getId()== bean.data.get(i).id) {
							cbox_c.startAnimation(mBigAnimation);
							cbox_c.setImageResource(R.drawable.icon_equipment_sel);
							isCollection.putInt("code03", bean.data.get(i).id);
							isCollection.commit();
						}else{
							isCollection03=false;
						}
						if (focus_areas_health_control.getId()== bean.data.get(i).id) {
							cbox_d.startAnimation(mBigAnimation);
							cbox_d.setImageResource(R.drawable.icon_management_sel);
							isCollection.putInt("code04", bean.data.get(i).id);
							isCollection.commit();
						}else{
							isCollection04=false;
						}
						if (focus_areas_cell_therapy.getId()== bean.data.get(i).id) {
							cbox_e.startAnimation(mBigAnimation);
							cbox_e.setImageResource(R.drawable.icon_cell_sel);
							isCollection.putInt("code05", bean.data.get(i).id);
							isCollection.commit();
						}else{
							isCollection05=false;
						}
						if (focus_areas_pharmaceuticals.getId()== bean.data.get(i).id) {
							cbox_f.startAnimation(mBigAnimation);
							cbox_f.setImageResource(R.drawable.icon_biological_sel);
							isCollection.putInt("code06", bean.data.get(i).id);
							isCollection.commit();
						}else{
							isCollection06=false;
						}
						if (focus_areas_doctor_services.getId()== bean.data.get(i).id) {
							cbox_g.startAnimation(mBigAnimation);
							cbox_g.setImageResource(R.drawable.icon_doctor_sel);
							isCollection.putInt("code07", bean.data.get(i).id);
							isCollection.commit();
						}else{
							isCollection07=false;
						}
						if (focus_areas_3d_printing.getId()== bean.data.get(i).id) {
							cbox_h.startAnimation(mBigAnimation);
							cbox_h.setImageResource(R.drawable.icon_print_sel);
							isCollection.putInt("code08", bean.data.get(i).id);
							isCollection.commit();
						}else{
							isCollection08=false;
						}
					}
					// Example: a reply with ids 1 and 3 stores code01=1 and code03=3, so flags 1
					// and 3 become true, and the other six stay false from the else branches.
					SharedPreferences codeNum= getSharedPreferences("isCollection", MODE_PRIVATE);
					// getInt returns the default 0 for a missing key, so a row with no stored code
					// keeps its flag false.
					int num01=codeNum.getInt("code01", 0);
					if(num01!=0){
						isCollection01=true;
					}
					int num02=codeNum.getInt("code02", 0);
					if(num02!=0){
						isCollection02=true;
					}
					int num03=codeNum.getInt("code03", 0);
					if(num03!=0){
						isCollection03=true;
					}
					int num04=codeNum.getInt("code04", 0);
					if(num04!=0){
						isCollection04=true;
					}
					int num05=codeNum.getInt("code05", 0);
					if(num05!=0){
						isCollection05=true;
					}
					int num06=codeNum.getInt("code06", 0);
					if(num06!=0){
						isCollection06=true;
					}
					int num07=codeNum.getInt("code07", 0);
					if(num07!=0){
						isCollection07=true;
					}
					int num08=codeNum.getInt("code08", 0);
					if(num08!=0){
						isCollection08=true;
					}
				}else{
					// With nothing followed, every icon keeps the unselected image from initView
					// and every tap will start a follow.
					isCollection01=false;
					isCollection02=false;
					isCollection03=false;
					isCollection04=false;
					isCollection05=false;
					isCollection06=false;
					isCollection07=false;
					isCollection08=false;
				}
				
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// Only logs; the icons stay unselected from initView and the static flags keep
				// whatever values they already had.
				Log.e("onFailure", "关注领域失败！");
			}
		});
	}

	/**
	 * Binds views, shows every icon in its unselected state and renumbers the rows. findFocusAreas
	 * later switches followed ones to selected.
	 */
	private void initView() {
		// The header title is fixed here, not taken from the intent.
		tv_headerTitle01 = (TextView) findViewById(R.id.tv_headerTitle01);
		tv_headerTitle01.setText("关注领域");
		// Every icon gets the same three steps: the animation starts, its _nor image is set, and
		// its clicks are sent to onClick.
		cbox_a = (ImageView) findViewById(R.id.cbox_01);
		cbox_a.startAnimation(mBigAnimation);
		cbox_a.setImageResource(R.drawable.icon_mobile_nor);
		cbox_a.setOnClickListener(this);
		cbox_b = (ImageView) findViewById(R.id.cbox_02);
		cbox_b.startAnimation(mBigAnimation);
		cbox_b.setImageResource(R.drawable.icon_gene_nor);
		cbox_b.setOnClickListener(this);
		cbox_c = (ImageView) findViewById(R.id.cbox_03);
		cbox_c.startAnimation(mBigAnimation);
		cbox_c.setImageResource(R.drawable.icon_equipment_nor);
		cbox_c.setOnClickListener(this);
		cbox_d = (ImageView) findViewById(R.id.cbox_04);
		cbox_d.startAnimation(mBigAnimation);
		cbox_d.setImageResource(R.drawable.icon_management_nor);
		cbox_d.setOnClickListener(this);
		cbox_e = (ImageView) findViewById(R.id.cbox_05);
		cbox_e.startAnimation(mBigAnimation);
		cbox_e.setImageResource(R.drawable.icon_cell_nor);
		cbox_e.setOnClickListener(this);
		cbox_f = (ImageView) findViewById(R.id.cbox_06);
		cbox_f.startAnimation(mBigAnimation);
		cbox_f.setImageResource(R.drawable.icon_biological_nor);
		cbox_f.setOnClickListener(this);
		cbox_g = (ImageView) findViewById(R.id.cbox_07);
		cbox_g.startAnimation(mBigAnimation);
		cbox_g.setImageResource(R.drawable.icon_doctor_nor);
		cbox_g.setOnClickListener(this);
		cbox_h = (ImageView) findViewById(R.id.cbox_08);
		cbox_h.startAnimation(mBigAnimation);
		cbox_h.setImageResource(R.drawable.icon_print_nor);
		cbox_h.setOnClickListener(this);
		// 关注领域类型
		focus_areas_mobile_health = (LinearLayout) findViewById(R.id.lin_01);
		focus_areas_medical_instruments = (LinearLayout) findViewById(R.id.lin_02);
		focus_areas_genetically_sequence = (LinearLayout) findViewById(R.id.lin_03);
		focus_areas_health_control = (LinearLayout) findViewById(R.id.lin_04);
		focus_areas_cell_therapy = (LinearLayout) findViewById(R.id.lin_05);
		focus_areas_pharmaceuticals = (LinearLayout) findViewById(R.id.lin_06);
		focus_areas_doctor_services = (LinearLayout) findViewById(R.id.lin_07);
		focus_areas_3d_printing = (LinearLayout) findViewById(R.id.lin_08);
		
		// 加载监听事件
		// 关注领域类型
		// 移动健康
		focus_areas_mobile_health.setOnClickListener(this);
		// 给layout添加id
		focus_areas_mobile_health.setId(1);
		// 先进医疗装置
		focus_areas_medical_instruments.setOnClickListener(this);
		// The number given to each row is the field id used by checkNN, cencelFollowNN and the
		// match in findFocusAreas; changing it changes which server field that row stands for.
		focus_areas_medical_instruments.setId(2);
		// 基因测序
		focus_areas_genetically_sequence.setOnClickListener(this);
		focus_areas_genetically_sequence.setId(3);
		// 健康管理
		focus_areas_health_control.setOnClickListener(this);
		focus_areas_health_control.setId(4);
		// 细胞治疗
		focus_areas_cell_therapy.setOnClickListener(this);
		focus_areas_cell_therapy.setId(5);
		// 生物制药
		focus_areas_pharmaceuticals.setOnClickListener(this);
		focus_areas_pharmaceuticals.setId(6);
		// 互联网医疗服务
		focus_areas_doctor_services.setOnClickListener(this);
		focus_areas_doctor_services.setId(7);
		// 3D打印
		focus_areas_3d_printing.setOnClickListener(this);
		// Row 8 is the last; all eight ids are positive, which the zero default in
		// findFocusAreas's read-back relies on.
		focus_areas_3d_printing.setId(8);
		btn_title_back = (TextView) findViewById(R.id.btn_title_back01);
		// 图片
		Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_back);

		// 必须设置图片大小，否则不显示
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btn_title_back.setCompoundDrawables(drawable, null, null, null);
		// Its click reaches onClick's btn_title_back01 case, which finishes the activity.
		btn_title_back.setOnClickListener(this);

	}

	// 取消关注
	private void cencelFollow01() {
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		// Row 1's id, which is also the server's field id, names the field to unfollow.
		int fields_id = focus_areas_mobile_health.getId();
		BioclubHelper bioclubHelper = new BioclubHelper();
		// The unfollow request is asynchronous; the icon keeps its selected image until the server
		// answers.
		bioclubHelper.getCencleFocusAreas(fields_id, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// Only a success returns the icon to its unselected image; the flag was
						// already cleared in onClick when the dialog opened.
						cbox_a.startAnimation(mBigAnimation);
						cbox_a.setImageResource(R.drawable.icon_mobile_nor);
						Log.e("onSuccess", "取消关注成功！");
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						// On failure the icon stays selected and the flag stays false, so the next
						// tap on this icon sends a follow request.
						Log.e("onFailure", "取消关注失败！");
					}
				});
	}
	// 取消关注
		private void cencelFollow02() {
			SharedPreferences sharedPreferences = this.getSharedPreferences(
					"login_token", MODE_PRIVATE);
			String token = sharedPreferences.getString("code", "");
			// Same steps as cencelFollow01, for row 2 and cbox_b; the field id sent is 2.
			int fields_id = focus_areas_medical_instruments.getId();
			BioclubHelper bioclubHelper = new BioclubHelper();
			bioclubHelper.getCencleFocusAreas(fields_id, token,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
							// The success callback reverts only cbox_b, so each of these methods
							// must stay paired with its own icon.
							cbox_b.startAnimation(mBigAnimation);
							cbox_b.setImageResource(R.drawable.icon_gene_nor);
							Log.e("onSuccess", "取消关注成功！");
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							Log.e("onFailure", "取消关注失败！");
						}
					});
		}
		// 取消关注
		private void cencelFollow03() {
			SharedPreferences sharedPreferences = this.getSharedPreferences(
					"login_token", MODE_PRIVATE);
			String token = sharedPreferences.getString("code", "");
			// Same steps as cencelFollow01, for row 3 and cbox_c; the field id sent is 3.
			int fields_id = focus_areas_genetically_sequence.getId();
			BioclubHelper bioclubHelper = new BioclubHelper();
			bioclubHelper.getCencleFocusAreas(fields_id, token,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
							cbox_c.startAnimation(mBigAnimation);
							cbox_c.setImageResource(R.drawable.icon_equipment_nor);
							Log.e("onSuccess", "取消关注成功！");
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							Log.e("onFailure", "取消关注失败！");
						}
					});
		}
		// 取消关注
		private void cencelFollow04() {
			SharedPreferences sharedPreferences = this.getSharedPreferences(
					"login_token", MODE_PRIVATE);
			String token = sharedPreferences.getString("code", "");
			// Same steps as cencelFollow01, for row 4 and cbox_d; the field id sent is 4.
			int fields_id = focus_areas_health_control.getId();
			BioclubHelper bioclubHelper = new BioclubHelper();
			bioclubHelper.getCencleFocusAreas(fields_id, token,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
							cbox_d.startAnimation(mBigAnimation);
							cbox_d.setImageResource(R.drawable.icon_management_nor);
							Log.e("onSuccess", "取消关注成功！");
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							Log.e("onFailure", "取消关注失败！");
						}
					});
		}
		// 取消关注
				private void cencelFollow05() {
					SharedPreferences sharedPreferences = this.getSharedPreferences(
							"login_token", MODE_PRIVATE);
					String token = sharedPreferences.getString("code", "");
					// Same steps as cencelFollow01, for row 5 and cbox_e; the field id sent is 5.
					int fields_id = focus_areas_cell_therapy.getId();
					BioclubHelper bioclubHelper = new BioclubHelper();
					bioclubHelper.getCencleFocusAreas(fields_id, token,
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
									cbox_e.startAnimation(mBigAnimation);
									cbox_e.setImageResource(R.drawable.icon_cell_nor);
									Log.e("onSuccess", "取消关注成功！");
								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										byte[] arg2, Throwable arg3) {
									Log.e("onFailure", "取消关注失败！");
								}
							});
				}
				// 取消关注
				private void cencelFollow06() {
					SharedPreferences sharedPreferences = this.getSharedPreferences(
							"login_token", MODE_PRIVATE);
					String token = sharedPreferences.getString("code", "");
					// Same steps as cencelFollow01, for row 6 and cbox_f; the field id sent is 6.
					int fields_id = focus_areas_pharmaceuticals.getId();
					BioclubHelper bioclubHelper = new BioclubHelper();
					bioclubHelper.getCencleFocusAreas(fields_id, token,
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
									cbox_f.startAnimation(mBigAnimation);
									cbox_f.setImageResource(R.drawable.icon_biological_nor);
									Log.e("onSuccess", "取消关注成功！");
								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										byte[] arg2, Throwable arg3) {
									Log.e("onFailure", "取消关注失败！");
								}
							});
				}
				// 取消关注
				private void cencelFollow07() {
					SharedPreferences sharedPreferences = this.getSharedPreferences(
							"login_token", MODE_PRIVATE);
					String token = sharedPreferences.getString("code", "");
					// Same steps as cencelFollow01, for row 7 and cbox_g; the field id sent is 7.
					int fields_id = focus_areas_doctor_services.getId();
					BioclubHelper bioclubHelper = new BioclubHelper();
					bioclubHelper.getCencleFocusAreas(fields_id, token,
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
									cbox_g.startAnimation(mBigAnimation);
									cbox_g.setImageResource(R.drawable.icon_doctor_nor);
									Log.e("onSuccess", "取消关注成功！");
								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										byte[] arg2, Throwable arg3) {
									Log.e("onFailure", "取消关注失败！");
								}
							});
				}
				// 取消关注
				private void cencelFollow08() {
					SharedPreferences sharedPreferences = this.getSharedPreferences(
							"login_token", MODE_PRIVATE);
					String token = sharedPreferences.getString("code", "");
					// Same steps as cencelFollow01, for row 8 and cbox_h; the field id sent is 8.
					int fields_id = focus_areas_3d_printing.getId();
					BioclubHelper bioclubHelper = new BioclubHelper();
					bioclubHelper.getCencleFocusAreas(fields_id, token,
							new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
									cbox_h.startAnimation(mBigAnimation);
									cbox_h.setImageResource(R.drawable.icon_print_nor);
									Log.e("onSuccess", "取消关注成功！");
								}

								@Override
								public void onFailure(int arg0, Header[] arg1,
										byte[] arg2, Throwable arg3) {
									Log.e("onFailure", "取消关注失败！");
								}
							});
				}

	/**
	 * Shows the confirmation for unfollowing field 1; onClick has already cleared isCollection01
	 * when this opens.
	 */
	public void showAlertDialogs01() {
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		// The positive button starts cencelFollow01 and dismisses at once, without waiting for the
		// server's reply.
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cencelFollow01();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The field is still followed, so cancel sets back the flag cleared in
						// onClick.
						isCollection01=true;
						dialog.dismiss();
					}
				});
		// A new dialog is built on every tap, so each dialog's listeners act only on field 1.
		builder.create().show();
	}
	/**
	 * Same dialog as showAlertDialogs01 for field 2: confirm runs cencelFollow02, cancel restores
	 * isCollection02.
	 */
	public void showAlertDialogs02() {
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cencelFollow02();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isCollection02=true;
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	/**
	 * Same dialog as showAlertDialogs01 for field 3: confirm runs cencelFollow03, cancel restores
	 * isCollection03.
	 */
	public void showAlertDialogs03() {
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cencelFollow03();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isCollection03=true;
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * Same dialog as showAlertDialogs01 for field 4: confirm runs cencelFollow04, cancel restores
	 * isCollection04.
	 */
	public void showAlertDialogs04() {
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cencelFollow04();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isCollection04=true;
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	/**
	 * Same dialog as showAlertDialogs01 for field 5: confirm runs cencelFollow05, cancel restores
	 * isCollection05.
	 */
	public void showAlertDialogs05() {
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cencelFollow05();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isCollection05=true;
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	/**
	 * Same dialog as showAlertDialogs01 for field 6: confirm runs cencelFollow06, cancel restores
	 * isCollection06.
	 */
	public void showAlertDialogs06() {
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cencelFollow06();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isCollection06=true;
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Same dialog as showAlertDialogs01 for field 7: confirm runs cencelFollow07, cancel restores
	 * isCollection07.
	 */
	public void showAlertDialogs07() {
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cencelFollow07();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isCollection07=true;
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * Same dialog as showAlertDialogs01 for field 8: confirm runs cencelFollow08, cancel restores
	 * isCollection08.
	 */
	public void showAlertDialogs08() {
		CancelFocusAreasDialog.Builder builder = new CancelFocusAreasDialog.Builder(this);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cencelFollow08();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						isCollection08=true;
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	/**
	 * Each icon case toggles on its static flag: false follows at once and marks the field
	 * followed; true opens the unfollow dialog.
	 */
	@Override
	public void onClick(View v) {
		// Icons keep their layout resource ids, so they are matched here by R.id; the rows were
		// renumbered and match none of these cases.
		switch (v.getId()) {
		case R.id.cbox_01:
			// Example: with isCollection01 false, a tap runs check01 and sets the flag to true, so
			// the next tap opens the dialog instead.
			if(isCollection01==false){
				check01();
				isCollection01=true;
			}else{
				showAlertDialogs01();
				// Cleared when the dialog opens; its cancel button sets it back.
				isCollection01=false;
			}
			
			break;
		// Cases 02 to 08 repeat the same toggle, each for its own icon, flag, checkNN and dialog.
		case R.id.cbox_02:
			if(isCollection02==false){
				check02();
				isCollection02=true;
			}else{
				showAlertDialogs02();
				isCollection02=false;
			}
			
			break;
		case R.id.cbox_03:
			if(isCollection03==false){
				check03();
				isCollection03=true;
			}else{
				showAlertDialogs03();
				isCollection03=false;
			}
			
			break;
		case R.id.cbox_04:
			if(isCollection04==false){
				check04();
				isCollection04=true;
			}else{
				showAlertDialogs04();
				isCollection04=false;
			}
			
			break;
		case R.id.cbox_05:
			if(isCollection05==false){
				check05();
				isCollection05=true;
			}else{
				showAlertDialogs05();
				isCollection05=false;
			}
			
			break;
		case R.id.cbox_06:
			if(isCollection06==false){
				check06();
				isCollection06=true;
			}else{
				showAlertDialogs06();
				isCollection06=false;
			}
			
			break;
		case R.id.cbox_07:
			if(isCollection07==false){
				check07();
				isCollection07=true;
			}else{
				showAlertDialogs07();
				isCollection07=false;
			}
			
			break;
		case R.id.cbox_08:		
			if(isCollection08==false){
				check08();
				isCollection08=true;
			}else{
				showAlertDialogs08();
				isCollection08=false;
			}
			
			break;
		// Ends this activity only; the flags are static and keep their values for the next
		// instance.
		case R.id.btn_title_back01:
			finish();
			break;

		// Row clicks end here, because their ids 1 to 8 match none of the resource-id cases.
		default:
			break;
		}

	}

	/**
	 * Follows field 8: the icon switches to selected at once and the add request is sent; onClick
	 * sets isCollection08 after this returns.
	 */
	private void check08() {
		cbox_h.startAnimation(mBigAnimation);
		cbox_h.setImageResource(R.drawable.icon_print_sel);
		// 将选择后的数据传到服务器
		int fields_id = focus_areas_3d_printing.getId();
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		// Same token source as findFocusAreas; an empty string is sent when none is stored.
		String token = sharedPreferences.getString("code", "");
		BioclubHelper bioclubHelper = new BioclubHelper();
		// Both callbacks only log, so the icon and flag show the field as followed whatever the
		// server answers.
		bioclubHelper.getAddFocusAreas(fields_id, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess", "关注成功了");
					}

					@Override
					public void onFailure(int arg0, org.apache.http.Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "关注失败了");
					}
				});
	}

	/**
	 * Follows field 7 with the same steps as check08, for cbox_g and row id 7.
	 */
	private void check07() {
		cbox_g.startAnimation(mBigAnimation);
		cbox_g.setImageResource(R.drawable.icon_doctor_sel);
		// 将选择后的数据传到服务器
		int fields_id = focus_areas_doctor_services.getId();
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		BioclubHelper bioclubHelper = new BioclubHelper();
		// Only this request tells the server; the codeNN preferences stay unchanged until
		// findFocusAreas next runs.
		bioclubHelper.getAddFocusAreas(fields_id, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess", "关注成功了");
					}

					@Override
					public void onFailure(int arg0, org.apache.http.Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "关注失败了");
					}
				});

	}

	/**
	 * Follows field 6 with the same steps as check08, for cbox_f and row id 6.
	 */
	private void check06() {
		cbox_f.startAnimation(mBigAnimation);
		cbox_f.setImageResource(R.drawable.icon_biological_sel);
		// 将选择后的数据传到服务器
		int fields_id = focus_areas_pharmaceuticals.getId();
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		BioclubHelper bioclubHelper = new BioclubHelper();
		bioclubHelper.getAddFocusAreas(fields_id, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess", "关注成功了");
					}

					@Override
					public void onFailure(int arg0, org.apache.http.Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "关注失败了");
					}
				});

	}

	/**
	 * Follows field 5 with the same steps as check08, for cbox_e and row id 5.
	 */
	private void check05() {
		cbox_e.startAnimation(mBigAnimation);
		cbox_e.setImageResource(R.drawable.icon_cell_sel);
		// 将选择后的数据传到服务器
		int fields_id = focus_areas_cell_therapy.getId();
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		BioclubHelper bioclubHelper = new BioclubHelper();
		bioclubHelper.getAddFocusAreas(fields_id, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess", "关注成功了");
					}

					@Override
					public void onFailure(int arg0, org.apache.http.Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "关注失败了");
					}
				});

	}

	/**
	 * Follows field 4 with the same steps as check08, for cbox_d and row id 4.
	 */
	private void check04() {
		cbox_d.startAnimation(mBigAnimation);
		cbox_d.setImageResource(R.drawable.icon_management_sel);
		// 将选择后的数据传到服务器
		int fields_id = focus_areas_health_control.getId();
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		BioclubHelper bioclubHelper = new BioclubHelper();
		bioclubHelper.getAddFocusAreas(fields_id, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess", "关注成功了");
					}

					@Override
					public void onFailure(int arg0, org.apache.http.Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "关注失败了");
					}
				});

	}

	/**
	 * Follows field 3 with the same steps as check08, for cbox_c and row id 3.
	 */
	private void check03() {
		cbox_c.startAnimation(mBigAnimation);
		cbox_c.setImageResource(R.drawable.icon_equipment_sel);
		// 将选择后的数据传到服务器
		int fields_id = focus_areas_genetically_sequence.getId();
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		BioclubHelper bioclubHelper = new BioclubHelper();
		bioclubHelper.getAddFocusAreas(fields_id, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess", "关注成功了");
					}

					@Override
					public void onFailure(int arg0, org.apache.http.Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "关注失败了");
					}
				});

	}

	/**
	 * Follows field 2 with the same steps as check08, for cbox_b and row id 2.
	 */
	private void check02() {
		cbox_b.startAnimation(mBigAnimation);
		cbox_b.setImageResource(R.drawable.icon_gene_sel);
		// 将选择后的数据传到服务器
		int fields_id = focus_areas_medical_instruments.getId();
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		BioclubHelper bioclubHelper = new BioclubHelper();
		bioclubHelper.getAddFocusAreas(fields_id, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess", "关注成功了");
					}

					@Override
					public void onFailure(int arg0, org.apache.http.Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "关注失败了");
					}
				});

	}

	/**
	 * Follows field 1, selecting cbox_a before the server replies. None of the follow calls write
	 * the codeNN preferences; only findFocusAreas does.
	 */
	private void check01() {
		cbox_a.startAnimation(mBigAnimation);
		cbox_a.setImageResource(R.drawable.icon_mobile_sel);
		// 将选择后的数据传到服务器
		int fields_id = focus_areas_mobile_health.getId();
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"login_token", MODE_PRIVATE);
		String token = sharedPreferences.getString("code", "");
		BioclubHelper bioclubHelper = new BioclubHelper();
		// Sends row id 1 with the stored token; success and failure only log, and the icon already
		// shows the field as selected.
		bioclubHelper.getAddFocusAreas(fields_id, token,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						Log.e("onSuccess", "关注成功了");
					}

					@Override
					public void onFailure(int arg0, org.apache.http.Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Log.e("onFailure", "关注失败了");
					}
				});

	}
}
