/* Shared by the question pages (onlineExercise, doExercise, reExercise): draws a question with its
   options into #question, #options and #analysis, and marks the chosen and the right option. A tap
   on an option calls the page's own choose(letter). */
var LETTERS = ['A', 'B', 'C', 'D'];
var answered = false;

function optionOf(letter) {
    return document.getElementById('option' + String(letter).toUpperCase());
}

/** shows the question and its options (empty ones left out); the analysis stays hidden */
function drawQuestion(question, texts, analysis) {
    answered = false;
    document.getElementById('question').innerHTML = question;
    var html = '';
    for (var i = 0; i < LETTERS.length; i++) {
        if (texts[i]) {
            html += '<div class="option" id="option' + LETTERS[i] + '" onclick="choose(\'' + LETTERS[i] + '\')">'
                + '<span class="letter">' + LETTERS[i] + '.</span>' + texts[i] + '</div>';
        }
    }
    document.getElementById('options').innerHTML = html;
    var analysisView = document.getElementById('analysis');
    analysisView.innerHTML = '解析：' + (analysis || '暂无');
    analysisView.style.display = 'none';
}

/** marks the option of the letter as chosen */
function markChoice(letter) {
    for (var i = 0; i < LETTERS.length; i++) {
        var view = optionOf(LETTERS[i]);
        if (view) {
            view.className = LETTERS[i] === String(letter).toUpperCase() ? 'option selected' : 'option';
        }
    }
}

/** the right option green, a wrong chosen one red, and the analysis shown; no more choosing */
function markResult(answer) {
    answered = true;
    for (var i = 0; i < LETTERS.length; i++) {
        var view = optionOf(LETTERS[i]);
        if (!view) {
            continue;
        }
        if (LETTERS[i] === String(answer).toUpperCase()) {
            view.className = 'option right';
        } else if (view.className === 'option selected') {
            view.className = 'option wrong';
        }
    }
    document.getElementById('analysis').style.display = 'block';
}
