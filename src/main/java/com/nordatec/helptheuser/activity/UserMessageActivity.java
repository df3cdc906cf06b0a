/*
 * Registration form that collects a nickname, a password and its repeat, an account type and a
 * sex. The phone number arrives in the intent extras under "tel" and is read in initViews. Each
 * tap of next reads the text fields, and panduan checks them in order. When all checks pass,
 * panduan packs everything into a RegisterEntity sent under "register" to AgreementActivity. Any
 * pause finishes the screen.
 */
package com.nordatec.helptheuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordatec.helptheuser.BaseActivity;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.RegisterEntity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.user_message)
public class UserMessageActivity extends BaseActivity implements View.OnClickListener {
	// *****控件绑定******//
	@ViewInject(R.id.next)
	private TextView next;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.man) 
	private RadioButton man;
	@ViewInject(R.id.woman) 
	private RadioButton woman;
	@ViewInject(R.id.qiye)
	private RadioButton qiye;
	@ViewInject(R.id.geren)
	private RadioButton geren;

	@ViewInject(R.id.sign)
	private EditText sign;
	@ViewInject(R.id.password)
	private EditText password;
	@ViewInject(R.id.relpassword)
	private EditText relpassword;
	@ViewInject(R.id.onegroup) //第一个radiogroup
	private RadioGroup onegroup;
	@ViewInject(R.id.twogroup) //第二个radiogroup
	private RadioGroup twogroup;
	
	// *****字符串************//
	private String sex;
	/**
	 * Read once from the extras; the three text fields below are refreshed from the views on every
	 * click.
	 */
	private String mytel;
	private String mysign;
	private String mypassword;
	private String myrelpassword;
	private String company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initEvents();
		// No radio listener has fired yet, so both fields are null here and this prints
		// "nullnull".
		System.out.println(company + sex);
	}
	
	

	@Override
	public void onClick(View v) {
		// Read before the switch on every click, back included, so panduan always sees the current
		// text.
		mysign = sign.getText().toString();
		mypassword = password.getText().toString();
		myrelpassword = relpassword.getText().toString();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		//下一步按钮
		case R.id.next:
			//判断昵称、密码是否为空
			panduan();
			break;
		}
	}

	public void panduan() {
		// Checks run in order and only the first failure shows a toast; with both nickname and
		// password empty, only the nickname message appears.
		if (mysign == null || "".equals(mysign)) {
			showShortToast("昵称不能为空");
		} else if (mypassword == null || "".equals(mypassword)) {
			showShortToast("密码不能为空");
		} else if (myrelpassword == null || "".equals(myrelpassword)) {
			showShortToast("重复密码不能为空");
		} else if (!mypassword.equals(myrelpassword))
			showShortToast("两次密码不一致");
		else {
			// Recomputed from the buttons, because the group listeners fire only on a change and
			// would leave company and sex null if the user never touched them. Any state other
			// than geren checked gives "1", and any state other than man checked gives "0".
			if (geren.isChecked()) {
				company = "0";
			} else
				company = "1";

			if (man.isChecked()) {
				sex = "1";
			} else
				sex = "0";
			Intent intent = new Intent(UserMessageActivity.this,
					AgreementActivity.class);
			RegisterEntity registerEntity = new RegisterEntity();
			registerEntity.setCompany(company);
			registerEntity.setMypassword(mypassword);
			registerEntity.setMyrelpassword(myrelpassword);
			registerEntity.setMysign(mysign);
			registerEntity.setSex(sex);
			registerEntity.setMytel(mytel);
			// Passed as one extra because RegisterEntity is Serializable.
			intent.putExtra("register", registerEntity);
			startActivity(intent);
		}
	}
	
	@Override
	protected void initViews() {
		// The "tel" extra comes back as Object and is cast to String.
		mytel = (String) getIntent().getExtras().get("tel");
	}

	@Override
	protected void initEvents() {
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		// Both listeners apply the same mapping that panduan recomputes before sending.
		onegroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (geren.isChecked()) {
					company = "0";
				} else
					company = "1";
			}
		});
		
		twogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (man.isChecked()) {
					sex = "1";
				} else
					sex = "0";
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Starting AgreementActivity pauses this screen and so finishes it, so going back from
		// there does not return here.
		finish();
	}
}
