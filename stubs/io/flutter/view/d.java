package io.flutter.view;

/** Stand-in for the Flutter host's accessibility bridge delegate, which a node description is handed. */
public class d {
}
