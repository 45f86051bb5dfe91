// Stand-in for the Taobao SDK's web view settings.
package com.taobao.tae.sdk.webview;

public class TaeWebViewUiSettings {
}
