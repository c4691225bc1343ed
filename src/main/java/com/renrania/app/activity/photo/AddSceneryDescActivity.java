/*
 * Single-field text editor for a row title, a row description or a profile text. The incoming
 * requestCode extra chooses the screen title. That code is then returned as the result code,
 * together with the edited text and the original position; AddSceneryActivity reads 998 as a title
 * and 999 as a description.
 */
package com.renrania.app.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.renrania.app.R;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.utils.StringUtils;

public class AddSceneryDescActivity extends BaseActivity {

  @BindView(R.id.add_scenery_desc_content)
  EditText desc;
  private Integer position;
  private Integer requestCode;

  private static final String TAG = AddSceneryDescActivity.class.getName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // Both values default to -1 when the extra is absent. position is only echoed back, never used
    // here.
    position = intent.getIntExtra("position", -1);
    requestCode = intent.getIntExtra("requestCode", -1);
    String text = intent.getStringExtra("desc");

    desc.setFocusable(true);
    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
        .toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
    if (!StringUtils.isEmpty(text)) {
      desc.setText(text);
    }

    if (requestCode == 998) {
      setTitleText("编辑标题");
    } else if (requestCode == 999) {
      setTitleText("编辑描述");
    } else if (requestCode == 997) {
      setTitleText("编辑个人简介");

    }
    setRightButtonText("完成", new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        Intent intent = new Intent();
        intent.putExtra("desc", desc.getText().toString());
        intent.putExtra("position", position);
        // The result code is the caller's requestCode extra, not a standard OK code, so the caller
        // can tell which field was edited.
        setResult(requestCode, intent);
        hideInput();
        closePopupWindow();

      }
    });

  }

  @Override
  protected int setLayoutResourceID() {
    return R.layout.activity_add_scenery_desc;
  }

  /**
   * finish only calls closePopupWindow, so every close that goes through finish takes that path
   * instead of the default finish.
   */
  @Override
  public void finish() {
    closePopupWindow();
  }
}
