/*
 * Ties ChatActivity into the activity injector map. The builder of ChatActivitySubcomponent is the
 * map value under ChatActivity.class, so dispatching injection for that activity builds the
 * subcomponent and injects its members.
 */
package com.evlatec.invite.di.builder;

import android.app.Activity;

import com.evlatec.invite.ui.chatScreen.ChatActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivityBuilder_BindChatActivity.ChatActivitySubcomponent.class
)
public abstract class ActivityBuilder_BindChatActivity {
  private ActivityBuilder_BindChatActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ChatActivity.class)
  abstract AndroidInjector.Factory<? extends Activity>
      bindAndroidInjectorFactory(ChatActivitySubcomponent.Builder builder);

  /**
   * The subcomponent lists no modules, so ChatActivity gets only bindings reachable from the
   * parent component.
   */
  @Subcomponent
  public interface ChatActivitySubcomponent extends AndroidInjector<ChatActivity> {
    @Subcomponent.Builder abstract class Builder extends AndroidInjector.Builder<ChatActivity> {}
  }
}
