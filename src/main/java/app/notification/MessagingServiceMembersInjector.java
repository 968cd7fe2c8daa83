/*
 * Static setters that store the component's CountersViewModel and Moshi in a MessagingService's
 * fields by direct assignment, once the service instance already exists.
 */
package app.notification;

import app.viewmodel.CountersViewModel;
import com.squareup.moshi.Moshi;
import de.oblazo.strichliste.notification.MessagingService;

/**
 * Sets the fields of MessagingService that the component injects.
 */
public final class MessagingServiceMembersInjector {
  private MessagingServiceMembersInjector() {
  }

  public static void injectViewModel(MessagingService instance, CountersViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectMoshi(MessagingService instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
