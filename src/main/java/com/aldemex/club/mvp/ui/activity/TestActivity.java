/*
 * Shows one photo URL in a PhotoContent view through MyPhotoAdapter, and lets a button swap the
 * adapter's data between lists of the first five and first four URLs. The adapter is handed to the
 * view once, as its photo loader, and each later change is made with setNewData on that same
 * adapter.
 */
package com.aldemex.club.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.aldemex.club.R;
import com.aldemex.club.widget.photogrid.MyPhotoAdapter;
import com.aldemex.club.widget.photogrid.PhotoContent;

import java.util.Arrays;

public class TestActivity extends AppCompatActivity {

  MyPhotoAdapter myPhotoAdapter;
  String[] strs = {
      "http://img.example/D51D01C0-EA37-05D3-7395-3C1468F96F36.name_8",
      "http://img.example/FC375E47-055D-56FF-0318-D76B5D149FED.name_4",
      "http://img.example/B4E4CACF-5337-A946-C128-68693C671609.name_2",
      "http://img.example/E1909467-D698-3A86-C4FD-8DEE5F76AA0F.name_3",
      "http://img.example/1629D105-9117-D28F-7F1E-3C4FB97723E6.name_5"
  };
  /**
   * Starts false, so the first click goes to the else branch and shows four URLs, the second shows
   * five, and so on.
   */
  boolean isAlternate;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);

    // Arrays.copyOf(strs, 1) keeps only the first URL, so the view starts with a single photo.
    myPhotoAdapter = new MyPhotoAdapter(Arrays.asList(Arrays.copyOf(strs, 1)));
    PhotoContent content = findViewById(R.id.photo_content);
    content.setPhotoLoader(myPhotoAdapter);

    // Toggles between showing five and four photos
    findViewById(R.id.change).setOnClickListener(view -> {
      if (isAlternate) {
        isAlternate = false;
        myPhotoAdapter.setNewData(Arrays.asList(Arrays.copyOf(strs, 5)));
      } else {
        isAlternate = true;
        myPhotoAdapter.setNewData(Arrays.asList(Arrays.copyOf(strs, 4)));
      }
    });
  }

}
