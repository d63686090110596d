// Tells GeckoPlayerActivity that the page has loaded and, later, that its video has ended.
browser.runtime.sendNativeMessage("browser", "Finished");
document.addEventListener("ended", () => browser.runtime.sendNativeMessage("browser", "VideoEnded"), true);
