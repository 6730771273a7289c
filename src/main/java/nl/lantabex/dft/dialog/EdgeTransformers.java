/*
 * Reusable Rx pieces for the edge loaders. One turns each GraphQL section response into a single
 * flat list of edges. One copies each node's publish date onto its first video. One moves
 * subscription onto the io scheduler and delivery onto the Android main thread. The repository
 * chains them through compose and map.
 */
package nl.lantabex.dft.dialog;

import java.util.List;

import nl.lantabex.dft.models.DFTEdge;
import nl.lantabex.dft.models.DFTNode;
import nl.lantabex.dft.models.DFTSection;
import nl.lantabex.dft.models.DFTSectionQL;
import nl.lantabex.dft.models.DFTVideo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EdgeTransformers {

    // Collects the article edges of every section in the response
    static Observable.Transformer<DFTSectionQL, List<DFTEdge>> sectionsToEdges() {
        // Each response becomes exactly one list. concatMap keeps the order of the viewer map's
        // values and of the edges inside each section, and toList collects them. For example,
        // sections with 3 and 2 edges give one list of 5, and an empty viewer map gives an empty
        // list.
        return new Observable.Transformer<DFTSectionQL, List<DFTEdge>>() {
            @Override
            public Observable<List<DFTEdge>> call(Observable<DFTSectionQL> source) {
                return transform(source);
            }

            public Observable<List<DFTEdge>> transform(Observable<DFTSectionQL> source) {
                return source.flatMap(new Func1<DFTSectionQL, Observable<List<DFTEdge>>>() {
                    @Override
                    public Observable<List<DFTEdge>> call(
                            DFTSectionQL dftSectionQL) {
                        return flatten(dftSectionQL);
                    }

                    public Observable<List<DFTEdge>> flatten(DFTSectionQL ql) {
                        return Observable
                                .from(ql.getData().getViewer().values())
                                .concatMap(new Func1<DFTSection, Observable<DFTEdge>>() {
                                    @Override
                                    public Observable<DFTEdge> call(DFTSection dftSection) {
                                        return toEdges(dftSection);
                                    }

                                    public Observable<DFTEdge> toEdges(DFTSection section) {
                                        return Observable.from(section
                                                .getAllArticles()
                                                .getEdges());
                                    }
                                })
                                .toList();
                    }
                });
            }
        };
    }

    static Func1<List<DFTEdge>, List<DFTEdge>> attachVideoTimestamps() {
        return new Func1<List<DFTEdge>, List<DFTEdge>>() {
            @Override
            public List<DFTEdge> call(List<DFTEdge> edges) {
                return attachTimestamps(edges);
            }

            public List<DFTEdge> attachTimestamps(List<DFTEdge> edges) {
                // Changes the video objects in place and returns the same list; an empty list
                // comes back unchanged. Every node needs a video edge with at least one entry of
                // type DFTVideo; otherwise get(0) or the cast throws, and map turns that into a
                // stream error.
                for (int x = 0; x < edges.size(); x++) {
                    DFTNode node = edges.get(x)
                            .getNode();
                    ((DFTVideo) node
                            .getVideoEdge()
                            .getVideos()
                            .get(0)).setTimestamp(node.getPublishDate());
                }
                return edges;
            }
        };
    }

    /**
     * subscribeOn(io) runs the upstream subscription, such as the query, on the io scheduler, and
     * observeOn sends items and terminal events to the main thread. Operators placed before
     * compose therefore run on io, and those after it run on main: in EdgeRepository, doOnNext
     * caching happens on io and doAfterTerminate on main.
     */
    public static <T> Observable.Transformer<T, T> ioToMainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return schedule(source);
            }

            public Observable<T> schedule(Observable<T> source) {
                return source
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers
                                .mainThread());
            }
        };
    }
}
