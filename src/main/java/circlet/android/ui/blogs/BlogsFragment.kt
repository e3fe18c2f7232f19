/*
 * Shows one blog article. createPresenter reads the blog id or alias from the arguments and builds
 * a BlogsPresenter, which feeds Loading, Article or BlogNotFoundError models into renderViewModel.
 * The base class's binding holds the toolbar and connectivity view. binding2 holds the article
 * layout: createContentView sets it, and onDestroyView clears it. Both onViewCreated and
 * renderViewModel dereference binding2 with !!, so they must run while that binding is set.
 */
package circlet.android.ui.blogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import circlet.android.domain.blogs.BlogId
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.setupRecyclerView
import circlet.android.ui.blogs.BlogsContract.Action
import circlet.android.ui.blogs.BlogsContract.ViewModel.Article
import circlet.android.ui.blogs.BlogsContract.ViewModel.BlogNotFoundError
import circlet.android.ui.blogs.BlogsContract.ViewModel.Loading
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListAdapter
import circlet.android.ui.chat.messageRender.common.adapters.ReactionsInMessageAdapter
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.documents.DocumentFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentBlogBinding

class BlogsFragment : DocumentFragment<BlogsContract.ViewModel, BlogsContract.Action>(), BlogsContract.View {
    private var binding2: FragmentBlogBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.title.setText(R.string.blog)
        binding2!!.reactionsList.apply {
            setupRecyclerView()
            // A row-direction flexbox wraps reaction chips onto new lines instead of scrolling one
            // row.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
            }
        }
    }

    override fun createPresenter(): BasePresenter<BlogsContract.Action, BlogsContract.ViewModel> {
        // The blog id wins; the alias is only used when no id was passed
        val blogId = arguments?.getString("blogId")?.let {
            // A blank id counts as absent, so the alias is used instead. For example, blogId ""
            // with blogAlias "news" gives BlogId(null, "news"). If both are missing or blank, the
            // presenter receives null.
            if (it.isBlank()) null else BlogId(id = it, alias = null)
        } ?: arguments?.getString("blogAlias")?.let {
            if (it.isBlank()) null else BlogId(id = null, alias = it)
        }
        return BlogsPresenter(blogId, this, this, this::createNavigation)
    }

    override fun renderViewModel(model: BlogsContract.ViewModel) {
        when (model) {
            is Loading -> {
                // The loading indicator is made visible explicitly, since an earlier render may
                // have left it hidden.
                binding.connectivityView.startInitialLoading()
                binding.connectivityView.isVisible = true
            }

            is Article -> {
                binding.connectivityView.finishInitialLoading()
                showTitle(model.title)
                showDate(model.date)
                showAuthor(model.authorProfile, model.navigation)
                val markdown = binding2!!.documentContent
                model.content.parser.setMarkdownText(markdown, model.content.markdown)
                // The adapter is created only on the first Article render and reused after that,
                // so later renders just submit new lists. Its click lambdas keep the model from
                // that first render, including its articleId.
                val reactionsAdapter = binding2!!.reactionsList.adapter as? ReactionsInMessageAdapter ?: ReactionsInMessageAdapter(
                    onAddReactionClick = { showEmojiSelector(model.reactions.articleId) },
                    onReactionClick = { dispatchAction(Action.ToggleReaction(it)) },
                    onReactionLongClick = { showEmojiReactor(model.reactions.articleId) },
                ).apply { binding2!!.reactionsList.adapter = this }
                reactionsAdapter.submitList(model.reactions.items)

                // The same reuse applies here. The onClick lambda navigates to the chat id of the
                // model that created the adapter.
                val avatarAdapter =
                    binding2!!.threadAvatars.adapter as? AvatarListAdapter ?: AvatarListAdapter(onClick = {
                        findNavController()?.navigateSafe(
                            GotoanyDirections.chat(
                                chatId = model.threadInfo.chatId)
                        )
                    }).apply { binding2!!.threadAvatars.adapter = this }
                avatarAdapter.submitList(model.threadInfo.items)

                // The menu is set up only when menuContent is non-null. addTodo handles adding,
                // and the trailing lambda handles removing from the to-do list.
                model.menuContent?.apply {
                    initMenu(link, R.menu.md_menu, status = todoStatus, addTodo = {
                        dispatchAction(Action.AddToTodo)
                        context?.let { Toast.makeText(it, R.string.add_to_todo_result, Toast.LENGTH_SHORT).show() }
                    }) {
                        dispatchAction(Action.RemoveFromTodo)
                        context?.let { Toast.makeText(it, R.string.remove_from_todo_result, Toast.LENGTH_SHORT).show() }
                    }
                }
            }

            is BlogNotFoundError -> {
                binding.connectivityView.finishInitialLoading()
                // The toast is shown before popping, while requireContext still has a context to
                // return.
                Toast.makeText(requireContext(), getString(R.string.blog_not_found), Toast.LENGTH_SHORT).show()
                findNavController()?.popBackStack()
            }

            else -> Unit
        }
    }

    override fun createContentView(): View {
        // The layout is inflated with no parent and not attached, so its root is returned as a
        // standalone view for the base class to place.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_blog, null, false)
        binding2 = FragmentBlogBinding.bind(view)
        return requireNotNull(binding2).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released. Any later render
        // would then fail on binding2!!.
        binding2 = null
    }
}
