package in.org.lorvovel.completeweddingapp.helpers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import in.org.lorvovel.completeweddingapp.R;
import in.org.lorvovel.completeweddingapp.storage.SearchVendorSubCategoryDataFile;
import in.org.lorvovel.completeweddingapp.utils.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Adapter for vendor sub-category rows. It binds text fields from categoryList by position and
 * loads each row's image in the background through a per-adapter soft-reference cache.
 */
public class VendorSubCategoryAdapter extends ArrayAdapter {
	Context mContext;
	int resourceId;
	public Vector<SearchVendorSubCategoryDataFile> categoryList;
	public boolean isDelBtnPressed;
	AsyncImageLoader asyncImgLoader;
	ListView lView;
	VendorCategoryAdapter.SeatingListCallback listCallback; //generic callback variable//

	// constructor
	public VendorSubCategoryAdapter(final Context context, int resource,final ListView listViewSub, Vector<SearchVendorSubCategoryDataFile> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.resourceId = resource;
		this.categoryList = objects;
		asyncImgLoader = new AsyncImageLoader();
		lView = listViewSub;
	}

	// class for instantiate of the listview cell.
	class ViewHolder {
		TextView companyName;
		TextView address1;
		TextView address2;
		TextView phoneNo;
		TextView webSite;
		ImageView imgView;
		ImageView imgArrow;
	}

	
	// set the content in the listview cell.
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		//instantiate the variables for the listview
		ViewHolder viewHolder;
		// Rows are recycled. Everything below is rebound on every call, so no value from the row's
		// previous position stays on screen.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resourceId, null);

			viewHolder = new ViewHolder();
			viewHolder.companyName = (TextView) convertView
					.findViewById(R.id.textView1);
			viewHolder.address1 = (TextView) convertView
					.findViewById(R.id.textView2);
			viewHolder.address2 = (TextView) convertView
					.findViewById(R.id.textView3);
			viewHolder.phoneNo = (TextView) convertView
					.findViewById(R.id.textView4);
			viewHolder.webSite = (TextView) convertView
					.findViewById(R.id.textView5);
			viewHolder.imgView = (ImageView) convertView
					.findViewById(R.id.imageView1);
			viewHolder.imgArrow = (ImageView) convertView
					.findViewById(R.id.imageView2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.companyName.setText(categoryList.get(position).Company);
		viewHolder.address1.setText(categoryList.get(position).Address1);

		// String concatenation turns a null City, State or Country into the text "null" instead of
		// throwing.
		viewHolder.address2.setText(categoryList.get(position).City + ", "
				+ categoryList.get(position).State + ", "
				+ categoryList.get(position).Country);

		viewHolder.phoneNo.setText(categoryList.get(position).Phone);

		// underlined website label
		String html ="Website"; 
		SpannableString spannablehtml = new SpannableString(html);
		spannablehtml.setSpan(new UnderlineSpan(), 0,
				spannablehtml.length(), 0);
		viewHolder.webSite.setText(spannablehtml);

		// The listener is replaced on each bind, so a recycled row opens the URL for its current
		// position.
		viewHolder.webSite.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// navigationUrl must be non-null here and in the visibility check below,
						// because equals on a null field throws.
						if (categoryList.get(position).navigationUrl.equals("")) {
						
						String[] popupData = {"Invalide Url."};
						
						new Utilities(mContext).startPopupActivity(popupData, "Ok");
						
						}
 else {

							String url = categoryList.get(position).navigationUrl;
							if (!url.startsWith("http://") && !url.startsWith("https://")) {
								url = "http://" + url;
							}
							Intent vIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(url));
							
							mContext.startActivity(vIntent);
						}

					}
				});
				
		// hide url if it is blank 
		if(categoryList.get(position).navigationUrl.equalsIgnoreCase(""))
		{
			viewHolder.webSite.setVisibility(View.GONE);
			
		} else {
			viewHolder.webSite.setVisibility(View.VISIBLE);
		}

		// navigation arrow button to the vendor profile
		viewHolder.imgArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (categoryList.get(position).profileURL.equals("")) {
					
					String[] popupData = {"Invalide Url."};
					
					new Utilities(mContext).startPopupActivity(popupData, "Ok");
					
				} else {

					String url = categoryList.get(position).profileURL;
					
					if(!url.contains("http://") && !url.contains("https://")) {
					  url = "http://" + url;
					}
					Intent vIntent = new Intent(
							Intent.ACTION_VIEW, Uri
									.parse(url));

					mContext.startActivity(vIntent);
				}
			}
		});

        // The image URL is the view's tag so the async callback can find this row's ImageView
        // later. If the row has been recycled for another URL by then, the lookup misses and the
        // late image is dropped.
        viewHolder.imgView.setTag(categoryList.get(position).imgUrl);
		   
		String imageUrl = categoryList.get(position).imgUrl;
		
		Drawable cachedImage = asyncImgLoader.loadImage(imageUrl,
				new ImageCallback() {
					
					@Override
					public void imageLoaded(Drawable drawable, String imageUrl) {
						
						// The lookup goes by tag, not through the captured viewHolder, because
						// that holder may now belong to a different position.
						ImageView imageView = (ImageView) lView
								.findViewWithTag(imageUrl);
						if (imageView != null) {
							imageView.setImageDrawable(drawable);
							imageView.invalidateDrawable(drawable);
						}
					}
				});
		// null clears a recycled image until the download completes
		viewHolder.imgView.setImageDrawable(cachedImage);

		return convertView;
	}

	/**
	 * Invoked on the thread that called loadImage, because the Handler is created there.
	 */
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * Drawables are cached by URL behind soft references, so the garbage collector may clear them
	 * under memory pressure.
	 */
	class AsyncImageLoader {
		// SoftReference is able to clear the content from memory. The loader threads write the
		// map while the UI thread reads it, so it is synchronized.
		private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

		public AsyncImageLoader() {
		}

		public Drawable loadImage(final String imageUrl,
				final ImageCallback imageCallback) {
			// If the hash map has the image drawable, then get the drawable from
			// cache
			if (imageCache.containsKey(imageUrl)) {
				SoftReference<Drawable> softReference = imageCache.get(imageUrl);
				// A cleared soft reference returns null, and execution falls through to fetch the
				// image again.
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
				
				
				System.out.println("drawable null");
			}
			// If not find the drawable in the cache, new a thread to fetch the
			// drawable from the remote source.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					imageCallback
							.imageLoaded((Drawable) message.obj, imageUrl);
				}
			};
			new Thread() {
				@Override
				public void run() {
					// A failed download yields null. A reference to null is still cached, so
					// containsKey succeeds but get returns null and the next call fetches again.
					Drawable drawable = loadImageFromUrl(imageUrl);
					// add SoftReference to the hash map.
					imageCache.put(imageUrl, new SoftReference<Drawable>(
							drawable));
					// store the drawable in a Message.
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
				}
			}.start();
			// A cache miss returns null at once. The real drawable arrives later through
			// imageCallback.
			return null;
		}

		/**
		 * Returns null on a malformed URL or an I/O failure after printing the stack trace.
		 */
		public Drawable loadImageFromUrl(String url) {
			Drawable d = null;
			try {
				/*
				 * Created a InputStream object from the remote image and pass it
				 * to Drawable.createFromStream for creating a Drawable.
				 */
				InputStream is = (InputStream) fetch(url);
				try {
					d = Drawable.createFromStream(is, "src");
				} finally {
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return d;
		}

		/*
		 * Created a URL object from the input string url and get the remote
		 * content.
		 */
		public Object fetch(String address) throws MalformedURLException,
				IOException {
		
			URL url = new URL(address);
			return url.openStream();
		}
	}
}
