/*
 * Draws MapMarker requests as Mapbox symbols, with one SymbolManager per group of markers that
 * share a layer id, flat flag and reference frame. Each marker's icon is added to the style as an
 * image under the marker's id, and its symbol points at that image. Requests made before a style
 * exists wait in pendingRequests. onStyleLoaded replays both tracked and waiting markers into the
 * loaded style. A click on a symbol is traced back to its marker id and passed to the
 * StringCallback set through setLoadListener.
 */
package com.pelvevan.mapboxmapprovider;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.pelvevan.mapprovider.MarkerManager;
import com.pelvevan.mapprovider.StringCallback;
import com.pelvevan.mapprovider.data.MapMarker;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SymbolAnnotationManager
    extends MarkerManager<MapboxMap, CoordinateConverter> implements  Style.OnStyleLoaded {
  /**
   * Maps a symbolKey to that group's SymbolManager and records. A new group is stored only after
   * its first symbol is created.
   */
  private final Map<String, SymbolGroup> symbolGroups = new HashMap<>();
  private final Context context;
  private final MapView mapView;
  /**
   * Holds markers added while the map had no style. Access is guarded by lock, and onStyleLoaded
   * drains the list.
   */
  private final List<MapMarker> pendingRequests = new ArrayList<>();
  private final Object lock = new Object();
  private StringCallback listener;

  SymbolAnnotationManager(MapboxMap map, CoordinateConverter utils,
      MapView mapView, Context context) {
    super(map, utils);
    this.mapView = mapView;
    this.context = context;
  }

  @Override
  public void clearMarkers() {

  }

  @Override
  public void addMarker(MapMarker request) {
    Style style = map.getStyle();
    if (style == null) {
      synchronized (lock) {
        pendingRequests.add(request);
      }
      return;
    }
    upsertSymbol(request, style);
  }

  private void upsertSymbol(MapMarker request, Style style) {
    // Clears any queued copy and deletes the old symbol from whichever group held this id. A
    // marker whose layer, flat flag or frame changed therefore moves to its new group instead of
    // appearing twice.
    removeMarker(request.getId());
    // An image that already exists for this id is kept. Only updateMarker replaces it.
    if (style.getImage(request.getId()) == null) {
      if (request.getIconResId() != null) {
        style.addImage(request.getId(), AppCompatResources.getDrawable(context,
            request.getIconResId()));
      } else {
        style.addImage(request.getId(),request.getIcon());
      }
    }
    final String symbolKey = symbolKey(request);
    SymbolGroup group = symbolGroups.get(symbolKey);
    if (group == null) {
      // The new group's pitch alignment, overlap and rotation settings come from its first marker.
      // They hold for every later member because layer, flat flag and frame make up the key.
      SymbolManager symbolManager = new SymbolManager(mapView, map, style, request.getLayerId());
      symbolManager.setIconPitchAlignment(toIconPitchAlignment(request.getRefFrame()));
      symbolManager.setIconAllowOverlap(true);
      if(request.isFlat()) {
        symbolManager.setIconRotationAlignment("map");
      }
      group = new SymbolGroup(symbolManager, new HashMap<>());
    }
    final SymbolRecord currentGroup = group.symbolRecords.get(request.getId());
    if (currentGroup != null) {
      group.symbolManager.delete(currentGroup.symbol);
    }
    String iconAnchor = request.getAnchor() != null ?
        toIconAnchor(request.getAnchor()) : "top-left";
    // The icon is the image added above under the marker id. Opacity is 0 for an invisible marker
    // and the alpha otherwise: alpha 0.5 gives 0.5 when visible and 0 when invisible.
    Symbol symbol = group.symbolManager.create(new SymbolOptions()
        .withLatLng(calculator.convert(request.getPosition()))
        .withTextField(request.getText())
        .withIconAnchor(iconAnchor)
        .withIconOpacity(!request.isVisible() ? 0f : request.getAlpha())
        .withIconImage(request.getId())
        .withSymbolSortKey(request.getZIndex())
        .withIconRotate(request.getRotation()));
    group.symbolRecords.put(request.getId(), new SymbolRecord(symbol, request));
    symbolGroups.put(symbolKey, group);
  }

  private String symbolKey(MapMarker marker) {
    // Plain concatenation: layer "cars" with flat true gives "carstrue", followed by the frame's
    // string form.
    return marker.getLayerId() + marker.isFlat() + marker.getRefFrame();
  }

  private String toIconPitchAlignment(MapMarker.MarkerRefFrame frame) {
    // MAP gives "map" and every other frame gives "viewport". A null frame throws
    // NullPointerException at the switch.
    String refFrame = "viewport";
    switch (frame) {
      case MAP:
        refFrame = "map";
        break;
      default: break;
    }
    return refFrame;
  }

  /**
   * Unlisted anchors fall back to "top-left". A null anchor throws NullPointerException, and
   * updateMarker checks for null before calling.
   */
  private String toIconAnchor(MapMarker.MarkerAnchor anchor) {
    String markerAnchor = "top-left";
    switch (anchor) {
      case TOP:
        markerAnchor = "top";
        break;
      case BOTTOM:
        markerAnchor = "bottom";
        break;
      case CENTER:
        markerAnchor = "center";
        break;
      case LEFT:
        markerAnchor = "left";
        break;
      case RIGHT:
        markerAnchor = "right";
        break;
      case TOP_RIGHT:
        markerAnchor = "top-right";
        break;
      case BOTTOM_LEFT:
        markerAnchor = "bottom-left";
        break;
      case BOTTOM_RIGHT:
        markerAnchor = "bottom-right";
        break;
      default:
        break;
    }
    return markerAnchor;
  }

  @Override
  public void removeMarker(String id) {
    synchronized (lock) {
      // Iterates a copy so entries can be removed inside the loop. Every queued request with this
      // id is dropped.
      for (MapMarker markerOptions : new ArrayList<>(pendingRequests)) {
        if (markerOptions.getId().equals(id)) {
          pendingRequests.remove(markerOptions);
        }
      }
    }
    // Only the first group holding the id loses it, and that group's SymbolManager deletes the
    // symbol.
    for (SymbolGroup symbolGroup : symbolGroups.values()) {
      if (symbolGroup.symbolRecords.containsKey(id)) {
        SymbolRecord record = symbolGroup.symbolRecords.remove(id);
        if (record != null) {
          symbolGroup.symbolManager.delete(record.symbol);
          break;
        }
      }
    }
  }

  @Override
  public void setLoadListener(StringCallback listener) {
    this.listener = listener;
  }

  @Override
  public void updateMarker(MapMarker request) {
    // If the group, record or live symbol is missing, this falls back to addMarker, which rebuilds
    // the marker. A changed key ends up there because the new group lacks the record.
    final SymbolGroup group = symbolGroups.get(symbolKey(request));
    if (group == null) {
      addMarker(request);
      return;
    }
    SymbolRecord record = group.symbolRecords.get(request.getId());
    if (record == null) {
      addMarker(request);
      return;
    }
    // The live symbol is fetched from the manager by annotation id, so the edits apply to the
    // object it currently draws.
    Symbol symbol = group.symbolManager.getAnnotations().get(record.symbol.getId());
    if (symbol == null) {
      addMarker(request);
      return;
    }
    String iconAnchor = request.getAnchor() != null ?
        toIconAnchor(request.getAnchor()) : "top-left";
    // Unlike upsertSymbol, this re-adds the image whenever a style exists, which is how an icon
    // change for an existing id reaches the map.
    if(map.getStyle() != null) {
      if (request.getIconResId() != null) {
        map.getStyle().addImage(request.getId(), AppCompatResources.getDrawable(context,
            request.getIconResId()));
      } else {
        map.getStyle().addImage(request.getId(), request.getIcon());
      }
    }

    symbol.setIconOpacity(!request.isVisible() ? 0f : request.getAlpha());
    symbol.setLatLng(calculator.convert(request.getPosition()));
    symbol.setIconRotate(request.getRotation());
    symbol.setTextField(request.getText());
    symbol.setIconImage(request.getId());
    symbol.setIconAnchor(iconAnchor);
    symbol.setSymbolSortKey(request.getZIndex());

    group.symbolManager.update(symbol);
    // Keeps the newest request so that onStyleLoaded replays the current state.
    record.request = request;
  }

  @Override
  public void onDestroy() {
    // Each group's SymbolManager is destroyed, but symbolGroups keeps its entries. With listener
    // cleared, later clicks report nothing.
    for (SymbolGroup group : symbolGroups.values()) {
      group.symbolManager.onDestroy();
    }
    listener = null;
  }

  @Override
  public void onStyleLoaded(Style style) {
    // Tracked requests are copied out before any upsert, because upsertSymbol removes and re-adds
    // entries in the maps being walked. Waiting requests are appended after them, so when an id
    // appears in both, the waiting request is applied last.
    List<MapMarker> tmp = new ArrayList<>();
    for (SymbolGroup group : symbolGroups.values()) {
      for (SymbolRecord symbolRecord : group.symbolRecords.values()) {
        MapMarker request = symbolRecord.request;
        tmp.add(request);
      }
    }
    synchronized (lock) {
      tmp.addAll(pendingRequests);
      pendingRequests.clear();
    }
    for (MapMarker markerOptions : tmp) {
      upsertSymbol(markerOptions, style);
    }
  }

  /**
   * Holds one drawn symbol and the request that produced it. updateMarker replaces the request.
   */
  private static class SymbolRecord {
    private final Symbol symbol;
    private MapMarker request;

    private SymbolRecord(Symbol symbol, MapMarker request) {
      this.symbol = symbol;
      this.request = request;
    }
  }

  /**
   * An inner class, not static, so the click listener can reach notifyClick and the outer
   * listener.
   */
  private class SymbolGroup {
    private final SymbolManager symbolManager;
    private final Map<String, SymbolRecord> symbolRecords;

    private SymbolGroup(SymbolManager symbolManager, Map<String, SymbolRecord> symbolRecords) {
      this.symbolManager = symbolManager;
      this.symbolRecords = symbolRecords;
      symbolManager.addClickListener(symbol -> findKeyForSymbol(symbolRecords, symbol));
    }

    /**
     * Scans the group's records comparing symbol ids and reports the first match's marker id. A
     * click on an unrecorded symbol reports nothing.
     */
    private void findKeyForSymbol(Map<String, SymbolRecord> symbolRecords, Symbol symbol) {
      for (Map.Entry<String, SymbolRecord> entry : symbolRecords.entrySet()) {
        if (Objects.equals(symbol.getId(), entry.getValue().symbol.getId())) {
          notifyClick(entry.getKey());
          break;
        }
      }
    }
  }

  private void notifyClick(String key) {
    if (listener != null) {
      listener.onResult(key);
    }
  }
}
