package info.valtelin.trip.packing.condition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.databinding.SignInBinding;

/**
 * Asks for agreement to the terms of service and the privacy policy: on the first run, or again
 * when a newer version came from the server. The host decides what the sign-in button leads to.
 */
public class ConsentFragment extends Fragment {

    /**
     * The host receives every press of the sign-in button, with whether both boxes are checked.
     */
    public interface ConsentListener {
        void onSignInChecked(int viewId, boolean checked, boolean signIn);
    }

    private SignInBinding binding;
    private ConsentListener listener;
    private boolean isFirstExecution = true;

    public ConsentFragment() {
        // Required empty public constructor
    }

    /**
     * The host keeps the versions and stores them once the user agrees.
     */
    public static ConsentFragment newInstance(boolean isFirstExecution, int termVersion, int policyVersion) {
        ConsentFragment fragment = new ConsentFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARGUMENT_1", isFirstExecution);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConsentListener) {
            listener = (ConsentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ConsentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFirstExecution = getArguments().getBoolean("ARGUMENT_1", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        binding = DataBindingUtil.bind(view);
        binding.setViewModel(this);

        // The re-consent form says why the user is asked again.
        binding.precautionaryNote.setText(isFirstExecution ? R.string.signin_note : R.string.signin_note_reconsent);
        binding.signInButton.setText(isFirstExecution ? R.string.signin_button : R.string.signin_button_reconsent);
        binding.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSignInChecked(v.getId(),
                        binding.termCheck.isChecked() && binding.privacyCheck.isChecked(), true);
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
