package androidx.databinding;

/** What the databinding compiler would generate: empty, as the app has no instance binding adapters. */
public interface DataBindingComponent {
}
