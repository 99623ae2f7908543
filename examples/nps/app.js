// Reports to the app through the bridge the native view injects after the page loads.
function sendReady() {
  window.BrareRenBridge.postMessage(JSON.stringify({ type: "ready", page: "index" }));
}
