package it.fenvezo.theinterpreter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import it.fenvezo.theinterpreter.databinding.ActivityMainBinding;

/**
 * The five tabs (translator, history, conversation, documents, audio) in a ViewPager under their
 * TabLayout. It starts what no tab starts: billing, the ads with their consent request, the
 * app-open ads and the notification topic.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Read by FullScreenTextActivity, which then sends its crashes to the upload service.
     */
    public static boolean crashReportingEnabled = true;
    public ActivityMainBinding binding;
    public AppOpenManager appOpenManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BillingFlow.getInstance().init(this);
        AdsManager.getInstance().initialize(this);
        AdsManager.getInstance().requestConsent(this);
        appOpenManager = new AppOpenManager(this);
        FirebaseWrapper.getInstance().subscribeNotifications(this);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setPageTitles(getResources().getStringArray(R.array.tab_titles));
        binding.pager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.pager);
    }

    public ViewPager getViewPager() {
        return binding.pager;
    }
}
