package com.pribera.android.alienspresident.lib;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Dialog that collects a new player name and difficulty. The host activity must implement
 * CreateUserDialogFragmentListener, or each handler's cast throws ClassCastException.
 */
public class CreateUserDialogFragment extends DialogFragment
{

	public CreateUserDialogFragment()
	{
		// Empty constructor is required for DialogFragment
		// Make sure not to add arguments to the constructor
		// Use `newInstance` instead as shown below
	}

	/**
	 * The title goes in the arguments bundle under "title", so it survives when the framework
	 * recreates the fragment.
	 */
	public static CreateUserDialogFragment newInstance(String titlePass)
	{
		CreateUserDialogFragment frag = new CreateUserDialogFragment();
		Bundle args = new Bundle();

		args.putString("title", titlePass);
		frag.setArguments(args);

		return frag;
	}

	private EditText _editText;
	private Button _buttonSave;
	private Button _buttonCancel;

	private RadioGroup _radioDiff;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{


		View view = inflater.inflate(R.layout.dialog_newplayer, container);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		//call the super
		super.onViewCreated(view, savedInstanceState);
		// Get field from view
		_editText = (EditText) view.findViewById(R.id.edit);

		//get the radio group
		_radioDiff = (RadioGroup) view.findViewById(R.id.radioGroupDiff);

		//get the buttons
		_buttonSave = (Button) view.findViewById(R.id.btnSave);
		_buttonCancel = (Button) view.findViewById(R.id.btnCancel);

		//add on click listener to the save button
		_buttonSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Return input text back to activity through the implemented listener
				//call the listener in the parent activity and send the data
				CreateUserDialogFragmentListener listener = (CreateUserDialogFragmentListener) getActivity();

				//get the selector for the toggle button
				int id = _radioDiff.getCheckedRadioButtonId();

				// With no radio button checked, save does nothing and the dialog stays open.
				if (id == -1)
				{
					//could not find anything as selected, so just exit
					return;
				}

				//work out the difficulty, 1 when the easy button is checked
				int diff = 0;

				// Any checked button other than radioEasy leaves the difficulty at 0.
				if (id == R.id.radioEasy)
				{
					diff = 1;
				}

				listener.onDialogAction(_editText.getText().toString(), diff);
				// Close the dialog and return back to the parent activity
				dismiss();
			}


		});

		//add the on click listener for the cancel button
		_buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Return input text back to activity through the implemented listener
				//call the listener in the parent activity and send the data
				CreateUserDialogFragmentListener listener = (CreateUserDialogFragmentListener) getActivity();
				// Cancel still notifies the host, but with empty text and difficulty 0.
				listener.onDialogAction("", 0);
				// Close the dialog and return back to the parent activity
				dismiss();
			}
		});


		// set the title
		getDialog().setTitle(getArguments().getString("title"));
		// Show soft keyboard automatically and request focus to field
		_editText.requestFocus();
		// Opens the soft keyboard as soon as the dialog window shows, together with the focus
		// request above.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	}

	/**
	 * On the done action this sends the text with difficulty 0, whatever radio button is checked.
	 * Other actions return false so default handling continues.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{

		if (EditorInfo.IME_ACTION_DONE == actionId)
		{
			// Return input text back to activity through the implemented listener
			//call the listener in the parent activity and send the data
			CreateUserDialogFragmentListener listener = (CreateUserDialogFragmentListener) getActivity();
			listener.onDialogAction(_editText.getText().toString(), 0);
			// Close the dialog and return back to the parent activity
			dismiss();
			return true;
		}
		return false;
	}

	//interface for the on dialog action listener
	public	interface CreateUserDialogFragmentListener
	{
		/**
		 * diff is 1 for easy and 0 otherwise; inputText is empty on cancel.
		 */
		void onDialogAction(String inputText, int diff);
	}

}
