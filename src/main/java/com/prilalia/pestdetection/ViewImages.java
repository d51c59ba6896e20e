/*
 * Shows a swipeable, full-screen gallery of the image URLs passed in the "image" string-list
 * extra. It opens at the index given in the "postion" extra, or at 0 if that extra is absent.
 * MyPagerAdapter builds each page as a layout holding a Picasso-loaded image and a hidden, centred
 * play icon, and removes pages when the pager drops them. The back icon finishes the activity.
 */
package com.prilalia.pestdetection;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilalia.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewImages extends Activity
{
    private ViewPager viewPager;
    private MyPagerAdapter myPagerAdapter;
    private ImageView imageviewbackbuttonimages;
    private ProgressBar progressbar;
    private TextView textview_imagesview;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpestselectedimageviewpager);

        viewPager = findViewById(R.id.myviewpager);
        imageviewbackbuttonimages = findViewById(R.id.imageview_back_imagevi);
        progressbar= findViewById(R.id.progressBar1);
        myPagerAdapter= new MyPagerAdapter();
        viewPager.setAdapter(myPagerAdapter);
        textview_imagesview= findViewById(R.id.textview_imageview);

        // Set after the adapter is attached, so the pager already knows how many pages there are.
        viewPager.setCurrentItem(getIntent().getIntExtra("postion",0));
        setlistenersr();
    }

    private void setlistenersr()
    {
        imageviewbackbuttonimages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private class MyPagerAdapter extends PagerAdapter
    {
        /**
         * Read when onCreate constructs the adapter; it must not be null, since getCount calls
         * size() on it.
         */
        private ArrayList<String> res= getIntent().getStringArrayListExtra("image");

        @Override
        public int getCount() {
            return res.size();
        }

        public Object instantiateItem(ViewGroup container, final int position) {

            final ImageView img1;
            final ImageView imageclick;
            RelativeLayout relativeLayout;
            // The play icon starts GONE, and nothing in this class shows it.
            imageclick = new ImageView(ViewImages.this);
            imageclick.setImageResource(android.R.drawable.ic_media_play);
            imageclick.setVisibility(View.GONE);

            img1 = new ImageView(ViewImages.this);
            img1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout = new RelativeLayout(ViewImages.this);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageclick.setPadding(5,5,5,5);
            imageclick.setLayoutParams(relativeParams);
            imageclick.setScaleType(ImageView.ScaleType.FIT_XY);
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.addView(img1);
            relativeLayout.addView(imageclick);
            // Picasso loads the image asynchronously into img1, so the page is added to the
            // container before the image arrives.
            Picasso.get().load(res.get(position)).into(img1);
            container.addView(relativeLayout);


            // The layout itself is the page key: isViewFromObject matches it by identity, and
            // destroyItem removes it.
            return relativeLayout;

        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((RelativeLayout) object);

        }
    }
}
