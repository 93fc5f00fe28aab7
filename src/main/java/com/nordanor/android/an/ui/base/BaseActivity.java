/*
 * Generic base for activities with data binding and an injected presenter V. onCreate builds an
 * ActivityComponent from the application's component, and the subclass's injectComponent fills
 * viewModel. Then it inflates getLayoutRes, binds viewModel to getBindingVariable, and sets the
 * title from the manifest label. Injection must come first because setupBinding passes viewModel
 * into the layout. attachBaseContext hands the locale-wrapped context to the framework. The
 * remaining methods are shared helpers for a loading overlay, keyboard, permissions, toasts, error
 * logging and fragment swaps.
 */
package com.nordanor.android.an.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.error.ANError;
import com.nordanor.android.an.MochianApp;
import com.nordanor.android.an.R;
import com.nordanor.android.an.di.module.ActivityModule;
import com.nordanor.android.an.di.component.ActivityComponent;
import com.nordanor.android.an.di.component.DaggerActivityComponent;
import com.nordanor.android.an.util.AppInitializer;
import com.nordanor.android.an.util.FileUtils;
import com.nordanor.android.an.util.LocaleUtils;
import com.nordanor.android.an.util.NetworkUtils;

import javax.inject.Inject;

public abstract class BaseActivity<T extends ViewDataBinding, V extends MvpPresenter> extends AppCompatActivity {
    private View loadingView;
    long createdAt;
    long resumedAt;
    long pausedAt;

    /**
     * Filled by the subclass's injectComponent during onCreate; null before that.
     */
    @Inject
    protected V viewModel;

    protected T binding;

    public abstract void injectComponent(ActivityComponent activityComponent);

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract int getBindingVariable();

    public int getNavigationId() {
        // Relies on injection, so it cannot be called before onCreate has run.
        return viewModel.getHelper().getNavigationId();
    }

    private ActivityComponent createActivityComponent() {
        // Depends on the application's component field, and ActivityModule receives this activity.
        return DaggerActivityComponent.builder()
                .appComponent(((MochianApp) getApplication()).component)
                .activityModule(new ActivityModule(this))
                .build();
    }

    private void setupBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutRes());
        // If the ID is not a variable in the layout, setVariable returns false and the layout gets
        // no presenter.
        binding.setVariable(getBindingVariable(), viewModel);
        // Runs the bindings now, so views hold the presenter's values before the first frame is
        // drawn.
        binding.executePendingBindings();
    }

    public T getBinding() {
        return binding;
    }

    /**
     * Checks whether the given permission has been granted.
     *
     * @param permission permission to be checked
     * @return true if the permission is granted
     **/
    public boolean hasPermission(String permission) {
        return (checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED);
    }


    public void requestAppPermissions(final String[] requestedPermissions, final int requestCode) {
        // Results come back through onRequestPermissionsResult with the same requestCode.
        requestPermissions(requestedPermissions, requestCode);
    }

    public boolean isAppInForeground() {
        return ((MochianApp) this.getApplication()).getInForeground();
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isConnected(this.getApplicationContext());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so viewModel is set before anything that call
        // triggers and before setupBinding uses it.
        injectComponent(createActivityComponent());
        super.onCreate(savedInstanceState);

        setupBinding();
        setActivityTitle();
    }

    public void showLoading() {
        if (loadingView == null) {
            // Inflated once and kept, so repeated calls reuse the same overlay view.
            loadingView = View.inflate(this, R.layout.loading, null);

            /**
             * By passing the null listener we make sure that
             * all events are consumed by the loading view
             * and the middle user interface events are not
             * fired.
             */
            loadingView.setOnClickListener(null);
        }

        // android.R.id.content is the frame holding the activity's layout; a child added last is
        // drawn above it.
        final FrameLayout view = findViewById(android.R.id.content);

        // Adding a view that already has a parent throws IllegalStateException, so a second
        // showLoading is a no-op.
        if (view.indexOfChild(loadingView) == -1) {
            view.addView(loadingView);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            FrameLayout view = findViewById(android.R.id.content);
            // Removing a view that is not a child does nothing, so hideLoading may be called
            // repeatedly.
            view.removeView(loadingView);
        }
    }

    public void onDefaultAction() {
        // do nothing
    }

    protected void setActivityTitle() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            int labelRes = info.labelRes;
            // A label given as a literal string has labelRes 0, and the title is then left as the
            // system set it.
            if (labelRes != 0) {
                setTitle(labelRes); // set title
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(); // handle exception
        }
    }

    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.clearFocus();
            }
        }
    }

    public void logError(Throwable e) {
        // ANError comes from the networking library and is logged with tag "ANError"; every other
        // throwable gets "ApiError".
        if (e instanceof ANError)
            AppInitializer.log(e, "ANError");
        else
            AppInitializer.log(e, "ApiError");
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows: if the keyboard is open this closes it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void showToast(String message) {
        FileUtils.showToast(this, message);
    }

    protected void replaceFragment(int container, final Fragment nextFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The entering fragment fades in; 0 gives the leaving one no exit animation.
        transaction.setCustomAnimations(android.R.anim.fade_in, 0);
        transaction.replace(container, nextFragment);
        // The commit is applied asynchronously and throws IllegalStateException if made after the
        // activity's state has been saved.
        transaction.commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context from LocaleUtils.applyLocale becomes the base, so every resource this
        // activity loads resolves through it.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    }
}
