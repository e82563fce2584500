/*
 * Lists the .jpg and .dat files of FileUtil.userDir as thumbnails in a grid and shows a tapped one
 * full size in the llShowPic panel, with previous, next and delete buttons. Files ending in .dat
 * are marked secret and show a lock until a password, asked for through UI.showDialogInput, is
 * checked in onDialogClicked against the part of the file name before AppData.key. A passed check
 * sets the bean's isPassTest, which both the grid adapter and showPic then honour. list_pic,
 * picIndex and isShowPic are shared state: the adapter reads list_pic directly, and the back key
 * uses isShowPic to choose between closing the viewer and finishing.
 */
package com.cn.callevex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cn.melsatia.OnDialogListener;
import com.cn.lorronia.AppData;
import com.cn.lorronia.PicBean;
import com.cn.calnovan.FileUtil;
import com.cn.calnovan.ImageUtil;
import com.cn.calnovan.T;
import com.cn.calnovan.UI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.youmi.android.AdManager;

public class ShowPicActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener,
		OnDialogListener {

	public static String TAG = "ShowPicActivity";

	GridView grid;
	PicAdapter picAdapter;
	List<PicBean> list_pic;

	LayoutInflater inflate;
	/**
	 * True while the full-size panel is visible; onKeyDown and delPic clear it when switching back
	 * to the grid.
	 */
	boolean isShowPic;
	LinearLayout llShowPic;
	ImageView ivPic;
	Button bLeft, bRight, bDel;
	int picIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AdManager.init(this, AppData.AD_ID, AppData.key, AppData.spa_time,
				AppData.isHideAD);
		setContentView(R.layout.show_pic);
		this.inflate = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		// The list must be filled before the adapter is built, since getCount reads list_pic
		// directly.
		this.initListPic();

		this.llShowPic = (LinearLayout) this.findViewById(R.id.llShowPic);
		this.ivPic = (ImageView) this.findViewById(R.id.ivPic);
		this.grid = (GridView) this.findViewById(R.id.grid);

		this.bLeft = (Button) this.findViewById(R.id.bLeft);
		this.bLeft.setOnClickListener(this);
		this.bRight = (Button) this.findViewById(R.id.bRight);
		this.bRight.setOnClickListener(this);
		this.bDel = (Button) this.findViewById(R.id.bDel);
		this.bDel.setOnClickListener(this);

		this.picAdapter = new PicAdapter(this);
		this.grid.setAdapter(this.picAdapter);
		this.grid.setOnItemClickListener(this);
	}

	private void initListPic() {
		this.list_pic = new ArrayList<PicBean>();
		this.getFile(FileUtil.userDir);
	}

	/**
	 * Scans only the direct children of the directory; listFiles gives null for a missing or
	 * unreadable directory, which is treated as empty. Other extensions are logged but skipped,
	 * and list order follows listFiles, which is the order the left and right buttons step
	 * through.
	 */
	private void getFile(String url) {
		File mainfile = new File(url);
		File[] files = mainfile.listFiles();
		int size = files == null ? 0 : files.length;
		PicBean bean;
		for (int i = 0; i < size; i++) {
			bean = null;
			if (files[i].getAbsolutePath().endsWith(".jpg")) {
				bean = new PicBean();
				bean.path = files[i].getAbsolutePath();
				bean.isSecret = false;
			} else if (files[i].getAbsolutePath().endsWith(".dat")) {
				bean = new PicBean();
				bean.path = files[i].getAbsolutePath();
				bean.isSecret = true;
			}
			if (bean != null) {
				list_pic.add(bean);
			}
			Log.d(TAG, "files[i].getAbsolutePath() = "
					+ files[i].getAbsolutePath());
		}
	}

	/**
	 * Back first closes the full-size viewer and returns to the grid; only a back press with the
	 * grid showing finishes the activity. Returning true consumes the key so the system does not
	 * also act on it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(this.isShowPic){
				this.llShowPic.setVisibility(View.GONE);
				this.grid.setVisibility(View.VISIBLE);
				this.isShowPic=false;
			}else{
				this.finish();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	class PicAdapter extends BaseAdapter {
		public PicAdapter(Context c) {

		}

		public int getCount() {
			return list_pic.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A new view is inflated for each position and given a thumbnail from
		 * ImageUtil.getBitmapByWidthAndZoom for plain pictures and for secret ones whose password
		 * has passed; secret ones not yet unlocked keep the lock drawable.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView view = (ImageView) inflate
					.inflate(R.layout.pic_adapter, null);
			PicBean bean = list_pic.get(position);
			if (bean.isSecret) {
				view.setImageResource(R.drawable.pic_lock);
				if (bean.isPassTest) {
					Bitmap bitmap = ImageUtil.getBitmapByWidthAndZoom(
							bean.path, 72);
					view.setImageBitmap(bitmap);
				} else {
					view.setImageResource(R.drawable.pic_lock);
				}
			} else {
				Bitmap bitmap = ImageUtil.getBitmapByWidthAndZoom(bean.path,
						72);
				view.setImageBitmap(bitmap);
			}
			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid position becomes the starting point for the left and right buttons.
		this.picIndex=position;
		this.showPic(this.picIndex);
	}

	@Override
	public void onClick(View v) {
		if(v==this.bLeft){
			// Keeps picIndex within 0 to size-1; at either end a short toast is shown instead of
			// moving.
			if(this.picIndex>0){
				this.picIndex--;
				this.showPic(this.picIndex);
			}else{
				Toast.makeText(this, "没有上一张", 500).show();
			}
		}else if(v==this.bRight){
			if(this.picIndex<this.list_pic.size()-1){
				this.picIndex++;
				this.showPic(this.picIndex);
			}else{
				Toast.makeText(this, "没有下一张", 500).show();
			}
		}else if(v==this.bDel){
			// Deletion waits for the confirm dialog; only keyBack 1 deletes, and picIndex is read
			// when the dialog answers, not when it opened.
			UI.showDialogConfirm(this, "确定要删除此照片吗?", null, 
					new OnDialogListener(){

						@Override
						public void onDialogClicked(int keyBack, int index,
								Object object) {
							switch (keyBack) {
							case 1:
								delPic(picIndex);
								break;
							default:
								break;
							}
						}
			});
		}

	}
	/**
	 * A locked secret picture does not open the viewer; instead the password dialog is shown with
	 * index passed along, so onDialogClicked can find the same bean.
	 */
	private void showPic(int index){
		PicBean bean = this.list_pic.get(index);
		if (bean.isSecret) {
			if (bean.isPassTest) {
				this.isShowPic=true;
				this.llShowPic.setVisibility(View.VISIBLE);
				this.grid.setVisibility(View.GONE);
				Bitmap bitmap = BitmapFactory.decodeFile(bean.path);
				this.ivPic.setImageBitmap(bitmap);
			} else {
				this.ivPic.setImageResource(R.drawable.pic);
				UI.showDialogInput(this, R.string.input_secret, new EditText(
						this), this, index);
			}
		} else {
			this.isShowPic=true;
			this.llShowPic.setVisibility(View.VISIBLE);
			this.grid.setVisibility(View.GONE);
			Bitmap bitmap = BitmapFactory.decodeFile(bean.path);
			this.ivPic.setImageBitmap(bitmap);
		}
	}
	/**
	 * The entry is removed from the list only when the file exists, and the viewer then closes
	 * back to the grid; picIndex itself is left unchanged.
	 */
	private void delPic(int index){
		PicBean bean = this.list_pic.get(index);
		File file=new File(bean.path);
		if(file.exists()){
			file.delete();
			this.list_pic.remove(index);
			this.picAdapter.notifyDataSetChanged();
			this.isShowPic=false;
			this.llShowPic.setVisibility(View.GONE);
			this.grid.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDialogClicked(int keyBack, int index, Object object) {
		switch (keyBack) {
		case 1:// 密码OK
			// object is taken as the typed password; keyBack values other than 1 do nothing.
			String pwd=object.toString();
			PicBean bean = this.list_pic.get(index);
			String test=getKey(bean.path);
			if(test!=null){
				// time is the file-name text between the end of AppData.key and the last dot; it
				// is appended to the password before hashing, so one password yields different
				// digests for different files.
				String time=bean.path.substring(bean.path.indexOf(AppData.key)+AppData.key.length(), bean.path.lastIndexOf("."));
				// 旧照片的文件名中是密码本身, 新照片的是64位摘要
				if(test.equals(T.stringToSha256(pwd+time))||test.equals(pwd)&&test.length()!=64){
					// Setting the flag before notifyDataSetChanged makes the grid redraw this cell
					// with its real thumbnail, and later showPic calls skip the password.
					bean.isPassTest = true;
					this.picAdapter.notifyDataSetChanged();
					this.isShowPic=true;
					this.llShowPic.setVisibility(View.VISIBLE);
					this.grid.setVisibility(View.GONE);
					Bitmap bitmap = BitmapFactory.decodeFile(bean.path);
					this.ivPic.setImageBitmap(bitmap);				
				}else{
					// A wrong password reopens the same input dialog for the same index, so the
					// prompt repeats after each failed entry.
					Toast.makeText(this, "密码输入错误", 1000).show();
					UI.showDialogInput(this, R.string.input_secret, new EditText(
							this), this, index);
				}
			}else{
				// A name where getKey finds no digest can never pass, so it is handled as a wrong
				// password.
				Toast.makeText(this, "密码输入错误", 1000).show();
				UI.showDialogInput(this, R.string.input_secret, new EditText(
						this), this, index);
			}
			break;
		default:
			break;
		}
	}

	/** 密码摘要(旧照片为密码)为文件名中AppData.key之前的部分 **/
	private String getKey(String path){
		String key=null;
		// The digest is the text after the last slash up to the first occurrence of AppData.key;
		// both indexes must be above zero, so a missing key or separator yields null.
		int start_index=path.lastIndexOf("/");
		int end_index=path.indexOf(AppData.key);
		if(start_index>0&&end_index>0){
			key=path.substring(start_index+1, end_index);
		}
		return key;
	}
}
