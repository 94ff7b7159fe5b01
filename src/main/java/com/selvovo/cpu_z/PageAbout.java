/*
 * Builds the about screen from the page_about layout and wires up its two buttons. One button
 * opens a dialog that collects a name and an optional e-mail and hands them to a Validation object
 * for online submission. The other button starts SettingActivity. Two text views get clickable
 * HTML links, and a third shows the installed package's version name. All of this is set up in
 * onCreateView, while showToastFromBackground is a separate helper that any thread can call to
 * show a long toast.
 */
package com.selvovo.cpu_z;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PageAbout extends Fragment
{	
	/**
	 * Posts the toast through runOnUiThread because a Toast must be shown from the UI thread; the
	 * activity is looked up again when the runnable actually runs.
	 */
	public void showToastFromBackground(final String message)
	{
    	getActivity().runOnUiThread(new Runnable()
    	{
            @Override
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            }
        });
	}
    
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
		// Inflate the layout for this fragment  
		View myView = inflater.inflate(R.layout.page_about, container, false);
		
		Button mButtonValidate = (Button) myView.findViewById(R.id.about_validate);
		Button mButtonSetting = (Button) myView.findViewById(R.id.about_setting);

		mButtonValidate.setOnClickListener(new View.OnClickListener() 
		{  
			@Override  
			public void onClick(View v) {  
								
				Context context = getActivity();
				
				final AlertDialog.Builder alert = new AlertDialog.Builder(context);

				alert.setTitle("CPU-Z Validation Information");
				alert.setMessage("Please enter a name for the validation, and optionally your e-mail if you want to receive the validation link. Please note that these information will NOT be published anywhere.");
				
				// The two input boxes are stacked in a vertical layout because the dialog accepts
				// only one custom view.
				final LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);

				final EditText nameBox = new EditText(context);
				nameBox.setHint("Name");
				layout.addView(nameBox);

				final EditText emailBox = new EditText(context);
				emailBox.setHint("e-mail (optional)");
				layout.addView(emailBox);

				alert.setView(layout);

				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// Both fields are read exactly as typed, so an empty name or e-mail is
						// passed on unchanged; the submission itself is left to bValidateOnline.
						Validation validation = new Validation(getActivity());
						
						validation.m_szName = nameBox.getEditableText().toString();
						validation.m_szEmail = emailBox.getEditableText().toString();
						validation.bValidateOnline();
					}
				});

				alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						dialog.cancel();
					}
				});

				AlertDialog alertDialog = alert.create();
				alertDialog.show();
				
			}  
		});
		
		mButtonSetting.setOnClickListener(new View.OnClickListener() 
		{  
			@Override  
			public void onClick(View v) 
			{   				
				Intent i = new Intent(getActivity(), SettingActivity.class);
				// Started through the activity rather than the fragment, so the result for request
				// code 2 is delivered to the activity's onActivityResult.
				getActivity().startActivityForResult(i, 2);
			}
		});

		// url
		TextView textView = (TextView) myView.findViewById(R.id.about_URL);
		// fromHtml turns the anchor into a link span, and the LinkMovementMethod set on the next
		// line is what makes a tap on it open the link.
		textView.setText(Html.fromHtml("<a href=http://www.vendor.example/softwares/cpu-z.html>CPU-Z Web Page</a>"));
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		// url 2
		textView = (TextView) myView.findViewById(R.id.about_URL_2);
		textView.setText(Html.fromHtml("<a href=http://www.validator.example/>Validation by Partner Lab</a>"));
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		// version
		try 
		{
			// Reads the version of this app's own package; if the lookup fails, the stack trace is
			// printed and the version view keeps its layout text.
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
			textView = (TextView) myView.findViewById(R.id.about_version);		
			textView.setText("Version " + pInfo.versionName);
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return myView;  
	}
}
