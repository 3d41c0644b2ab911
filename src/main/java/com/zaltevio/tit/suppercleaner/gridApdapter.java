/*
 * Fills a five-cell grid in which each cell shows an icon and label, and tapping the icon starts a
 * cleaning service: boost, browser history, call log, SMS or cache. The cell layout comes from the
 * resource id given to the constructor and must contain imageView1 and textView1. For the call log
 * and SMS cells, a tap first reads a flag from the default shared preferences; while it is true a
 * confirmation dialog appears, and its checkbox writes the flag, otherwise the service starts at
 * once. Both dialogs write through the one shared editor.
 */
package com.zaltevio.tit.suppercleaner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.tit.supercleaner.R;

public class gridApdapter extends BaseAdapter{

	private Context context;
	/**
	 * root reads the dialog flags and edit writes them; the editor is created once here and reused
	 * by every checkbox listener.
	 */
	SharedPreferences root;
	SharedPreferences.Editor edit;
	/**
	 * Layout resource id inflated for each cell.
	 */
	private int rowid ;
	/**
	 * Order matters: index i is the icon for the switch case i in getView, and the array length
	 * sets getCount to 5.
	 */
	private Integer[] imageId={
			R.drawable.boost_draw,
			R.drawable.browser_draw,
			R.drawable.calllog_draw,
			R.drawable.sms_draw,
			R.drawable.cache_draw,
	};
	
	public gridApdapter(Context context, int rowid) {
		this.context = context;
		this.root=PreferenceManager.getDefaultSharedPreferences(context);
		this.edit=root.edit();
		this.rowid = rowid; 
	}
	@Override
	public int getCount() {
		return imageId.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		// A recycled cell keeps its old listener, so the text, icon and listener below are all set
		// again on every bind.
		if(view==null){
			LayoutInflater mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view=mInflater.inflate(rowid, parent,false);
			
		}
		ImageView iv=(ImageView)view.findViewById(R.id.imageView1);
		TextView tv=(TextView)view.findViewById(R.id.textView1);
		iv.setImageResource(imageId[position]);
		switch (position) {
		
		case 0:
			tv.setText("Booster");
			
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.startService(new Intent(context, NotifiServiceBoost.class));
				}
			});
			break;
		
		case 1:
			tv.setText("History");
			
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.startService(new Intent(context, NotifiServiceDeleteHistory.class));
				}
			});
			
			break;
		case 2:
			tv.setText("CallLog");
			
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
	
					// The default of true means the dialog shows until a stored false exists, e.g.
					// on first tap with no key saved, getBoolean returns true and the dialog
					// opens.
					if (root.getBoolean("call_dialog", true)) {
						AlertDialog.Builder alert = new AlertDialog.Builder(context);
						alert.setTitle("Clean Call Log");
						alert.setIcon(R.drawable.ic_launcher);

						LayoutInflater inflater = (LayoutInflater) context
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View call_dialog_view = inflater.inflate(
								R.layout.history_dialog, null, false);
						CheckBox call_check = (CheckBox) call_dialog_view
								.findViewById(R.id.checkBox1);
						// a checked box turns off this confirmation dialog
						call_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// Unchecking writes true back, so the dialog returns on later
								// taps; commit writes the value before returning.
								if (isChecked) {
									edit.putBoolean("call_dialog", false);
									edit.commit();
								} else {
									edit.putBoolean("call_dialog", true);
									edit.commit();
								}

							}
						});
						alert.setView(call_dialog_view);
						alert.setPositiveButton(context.getString(R.string.call_clean),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The service starts only from the positive button; the
										// negative button has no listener and just dismisses.
										context.startService(new Intent(context, NotifiServiceDeleteCallLog.class));
									}
								});
						alert.setNegativeButton(context.getString(R.string.call_cancel), null);
						alert.create().show();

					} else {
						// With the flag stored as false the call log service starts with no
						// confirmation.
						context.startService(new Intent(context, NotifiServiceDeleteCallLog.class));
					}				
				}
			});
			
			break;
		case 3:
			tv.setText("SMS");		
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uses its own sms_dialog key, so turning off the call log dialog leaves this
					// one showing.
					if(root.getBoolean("sms_dialog",true)){
						AlertDialog.Builder alert = new AlertDialog.Builder(context);
			            alert.setTitle("Clean SMS");
			            alert.setIcon(R.drawable.ic_launcher);
			            
			            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
			            View sms_dialog_view = inflater.inflate(R.layout.sms_dialog,null,false);
			            CheckBox sms_check=(CheckBox)sms_dialog_view.findViewById(R.id.checkBox1);
			            // a checked box turns off this confirmation dialog
			            sms_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								if(isChecked){
									edit.putBoolean("sms_dialog", false);
									edit.commit();
								}else{
									edit.putBoolean("sms_dialog", true);
									edit.commit();
								}
								
							}
						});
			            alert.setView(sms_dialog_view);
			            alert.setPositiveButton(context.getString(R.string.call_clean), new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								context.startService(new Intent(context,NotifiServiceDeleteSMS.class));
							}
						});
			            alert.setNegativeButton(context.getString(R.string.call_cancel), null);
			            alert.create().show();
					}else{
						// Flag stored as false: the SMS service starts straight away.
						context.startService(new Intent(context,NotifiServiceDeleteSMS.class));
					}
					
					
					
				}
			});
			
			break;
		case 4:
			
			tv.setText("Cache");
			
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The cache cell starts NotifiService with no confirmation step.
					context.startService(new Intent(context,NotifiService.class));
				}
			});
			break;
			
		
		default:
			break;
		}
		
		return view;
	}

}
