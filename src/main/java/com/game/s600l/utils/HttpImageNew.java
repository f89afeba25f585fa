/*
 * Shows an image fetched from a URL in a scene2d Image and caches the downloaded bytes on disk, so
 * later calls read the file instead. requestGift looks for the cache file in external storage and
 * then in local storage; if one is found it builds the texture from it. Otherwise it sends an HTTP
 * GET, streams the body into the cache file and builds the texture from that file. Both branches
 * post texture creation with Gdx.app.postRunnable, because it needs the render thread while the
 * response arrives on a network thread.
 */
package com.game.s600l.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpImageNew {
	
	public void requestGift(final String url, final Image image) {
		
		String path = linkImageGift(url);
		
		// An existing file in external storage takes precedence over a local one at the same path.
		FileHandle f = Gdx.files.external(path);
		if(!f.exists()) {
			f = Gdx.files.local(path);
		}
		
		if(f.exists()) {
			final FileHandle  file = f;
			try {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// A cached file that is no image leaves the image unchanged.
						try {
						Texture t = new Texture(file);
						t.setFilter(Texture.TextureFilter.Linear,
								Texture.TextureFilter.Linear);
						image.setDrawable(new TextureRegionDrawable(new TextureRegion(t)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
	        httpRequest.setUrl(url);
	        
	        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
				
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					
					// Only 2xx responses are stored; any other status leaves both the image and
					// the cache unchanged.
					if(httpResponse.getStatus().getStatusCode() >= 200 && httpResponse.getStatus().getStatusCode() < 300) {
						InputStream is = httpResponse.getResultAsStream();
						FileHandle f = null;
						BufferedOutputStream bos = null;
						try {
							
							String paths = linkImageGift(url);
							// Writing prefers external storage when it is available, matching the
							// read order above.
							if(Gdx.files.isExternalStorageAvailable()) {
								f = Gdx.files.external(paths);
							}
							else {
								f = Gdx.files.local(paths);
							}
							
							// write(false) replaces any existing file instead of appending to it.
							bos = new BufferedOutputStream(f.write(false));
							BufferedInputStream bis = new BufferedInputStream(is);
					        byte[] buffer = new byte[16384];
					        int len;
					        while((len = bis.read(buffer)) > 0) {
					            bos.write(buffer, 0, len);
					        }
					        
					        bos.flush();
							bos.close();
							bis.close();
							
							
							final FileHandle  handle = f;
							
							// This is posted only after the stream has been flushed and closed, so
							// the texture reads the complete file.
							Gdx.app.postRunnable(new Runnable() {
			                    @Override
			                    public void run() {
			                    	
			                    	if(handle.exists()) {
				                    	try {
				                    		
				                    		Texture t = new Texture(handle);
				                    		t.setFilter(Texture.TextureFilter.Linear,
				                    				Texture.TextureFilter.Linear);
				    						image.setDrawable(new TextureRegionDrawable(new TextureRegion(t)));
				    						
				    					} catch (Exception e) {
				    						e.printStackTrace();
				    					}
			                    	}
			                    	
			                    }
			                });
							
						}catch(Exception e) {
							e.printStackTrace();
							// A copy cut short leaves no partial file for the next call to take
							// as the cached image.
							StreamUtils.closeQuietly(bos);
							if(f != null)
								f.delete();
						}
						finally {
							if(is != null) {
								try {
									is.close();
								} catch (IOException e) {
								}
							}
						}
					}
				}
				
				@Override
				public void failed(Throwable t) {
					// A network failure is only printed, and the image keeps whatever it showed.
					t.printStackTrace();
				}
				
				@Override
				public void cancelled() {
					
				}
			});
		}
	}
	
	/**
	 * The cache path is "s500/gift" plus the text after the last '/', with no separator between
	 * them: ".../a.png" maps to "s500/gifta.png". URLs that end in the same segment therefore
	 * share one cache file. split drops trailing empty parts, so ".../x/" maps to "s500/giftx".
	 */
	private String linkImageGift(String url) {
		String arr[] = url.split("/");
		return "s500/gift" + arr[arr.length - 1];
	}

	
}
